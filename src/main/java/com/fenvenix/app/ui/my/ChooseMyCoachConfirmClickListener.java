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
        // The shared dialog is closed before the selection, which may show the next one.
        TwoButtonDialog.getInstance().dismiss();
        owner.checkNameAndSelect();
    }
}
