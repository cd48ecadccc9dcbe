/*
 * Button handler for the dialog shown when the identity update returns a non-OK status. It only
 * dismisses the shared single-button dialog.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyIdentityOkDialogListener implements View.OnClickListener{
     final ModifyIdentityResultListener parent;

    ModifyIdentityOkDialogListener(ModifyIdentityResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        SingleButtonDialog.getInstance().dismiss();
    }
}
