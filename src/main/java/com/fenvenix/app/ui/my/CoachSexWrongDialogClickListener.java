/*
 * Handles the button of the error dialog that CoachSexWrongResponseListener opens when a coach's
 * sex update fails. The click closes the shared SingleButtonDialog instance and does nothing else.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class CoachSexWrongDialogClickListener implements View.OnClickListener {

    /**
     * Kept but unused; clicking only closes the shared single-button dialog.
     */
    final CoachSexWrongResponseListener listener;

    CoachSexWrongDialogClickListener(final CoachSexWrongResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SingleButtonDialog.getInstance().dismiss();

    }
}
