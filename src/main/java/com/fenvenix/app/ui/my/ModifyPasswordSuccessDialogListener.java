/*
 * Button handler for the success dialog. It dismisses the shared single-button dialog, then
 * finishes the password screen, reached through the result listener's owner.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyPasswordSuccessDialogListener implements View.OnClickListener {
    final ModifyPasswordResultListener parent;

    ModifyPasswordSuccessDialogListener(ModifyPasswordResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        SingleButtonDialog.getInstance().dismiss();
        parent.owner.finish();
    }
}
