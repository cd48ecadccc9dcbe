/*
 * Runs StudentBookLearnUI.submit when the action bar's OK action, enabled by updateMoreButton, is
 * clicked.
 */
package com.fenvenix.app.ui.book;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final StudentBookLearnUI activity;

    SubmitClickListener(StudentBookLearnUI activity) {
        this.activity = activity;
    }

    @Override
  public void onClick(View v) {
      activity.submit();
    }
  }
