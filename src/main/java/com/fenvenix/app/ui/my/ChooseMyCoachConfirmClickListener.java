package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class ChooseMyCoachConfirmClickListener implements View.OnClickListener {
    final ChooseMyCoachUI owner;

    ChooseMyCoachConfirmClickListener(ChooseMyCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The selection runs before the shared dialog is closed.
        owner.checkNameAndSelect();
        TwoButtonDialog.getInstance().dismiss();
    }
}
