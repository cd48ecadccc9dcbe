/*
 * Closes the shared two-button dialog singleton when clicked and does nothing else; the stored
 * owner screen is never read here.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class ChooseMyCoachCloseClickListener implements View.OnClickListener {
    final ChooseMyCoachUI owner;

    ChooseMyCoachCloseClickListener(ChooseMyCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog.getInstance().dismiss();
    }
}
