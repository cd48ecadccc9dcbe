/*
 * Sends every click on its view to ActivityAddUI.submitActivity; which view was clicked is
 * ignored.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

class ActivityAddClickListener implements View.OnClickListener {
    final ActivityAddUI ui;

    ActivityAddClickListener(ActivityAddUI activityAddUI) {
        this.ui = activityAddUI;
    }


    @Override
    public void onClick(View v) {
        ui.submitActivity();
    }
}
