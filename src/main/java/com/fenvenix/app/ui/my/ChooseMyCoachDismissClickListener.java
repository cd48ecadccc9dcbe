/*
 * Click handler that only dismisses the shared two-button dialog singleton, leaving the owner
 * screen and its coach data as they were.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class ChooseMyCoachDismissClickListener implements View.OnClickListener {
    final ChooseMyCoachUI owner;

    ChooseMyCoachDismissClickListener(ChooseMyCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog.getInstance().dismiss();
    }
}
