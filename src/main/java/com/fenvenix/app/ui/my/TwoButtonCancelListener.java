/*
 * Closes the shared TwoButtonDialog singleton and leaves ModifyUsernameUI open.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class TwoButtonCancelListener implements View.OnClickListener {
    final ModifyUsernameUI activity;

    TwoButtonCancelListener(ModifyUsernameUI activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        TwoButtonDialog.getInstance().dismiss();
    }
}
