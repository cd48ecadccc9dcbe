/*
 * Button handler for the dialog shown on a non-OK password change. It dismisses the shared
 * single-button dialog, so the user stays on the password screen.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyPasswordFailDialogListener implements View.OnClickListener {
    final ModifyPasswordResultListener parent;

    ModifyPasswordFailDialogListener(ModifyPasswordResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        SingleButtonDialog.getInstance().dismiss();
    }
}
