/*
 * Handles the confirm button of the shared two-button dialog on MyCoachUI: it requests the coach
 * update, then dismisses the dialog.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class CoachConfirmClickListener implements View.OnClickListener {

    final MyCoachUI ui;

    CoachConfirmClickListener(final MyCoachUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.updateCoach();
        TwoButtonDialog.getInstance().dismiss();
    }
}
