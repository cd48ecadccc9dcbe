/*
 * Closes the booking activity when the action bar's back control, set up in
 * StudentBookLearnUI.setupActionBar, is clicked.
 */
package com.fenvenix.app.ui.book;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final StudentBookLearnUI activity;

    BackClickListener(StudentBookLearnUI activity) {
        this.activity = activity;
    }

    @Override
  public void onClick(View v) {
      activity.finish();
    }
  }
