/*
 * Closes the shared TwoButtonDialog singleton, then finishes ModifyUsernameUI, so the dialog is
 * gone before its activity ends.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class TwoButtonExitListener implements View.OnClickListener {
    final ModifyUsernameUI activity;

    TwoButtonExitListener(ModifyUsernameUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog.getInstance().dismiss();
        activity.finish();
    }
}
