/*
 * Click listener that closes the ActivityAddUI it was given by calling finish on that activity
 * whenever any view it is set on is clicked.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ActivityAddUI activity;

    FinishClickListener(ActivityAddUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
