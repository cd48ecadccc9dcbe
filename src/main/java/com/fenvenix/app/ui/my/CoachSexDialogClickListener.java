/*
 * Handles the single button of the dialog that CoachSexOKListener opens when the server rejects a
 * coach's sex change. Clicking it closes that shared dialog instance.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class CoachSexDialogClickListener implements View.OnClickListener {

    /**
     * Kept but unused; the button only closes the shared dialog.
     */
    final CoachSexOKListener listener;

    CoachSexDialogClickListener(final CoachSexOKListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SingleButtonDialog.getInstance().dismiss();

    }
}
