/*
 * Confirm button of the incomplete-data confirmation: it dismisses the shared TwoButtonDialog
 * first, then saves the form through MySpaceSaveClickListener.save even though some fields are
 * empty.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class LeaveDialogConfirmListener implements View.OnClickListener {
    final MySpaceSaveClickListener saveClickListener;

    LeaveDialogConfirmListener(MySpaceSaveClickListener listener) {
        saveClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        TwoButtonDialog.getInstance().dismiss();
        saveClickListener.save();
    }
}
