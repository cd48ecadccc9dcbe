/*
 * Button handler for the dialog shown after a failed identity request. It only dismisses the
 * shared single-button dialog and leaves the identity screen as it was.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyIdentityErrorDialogListener implements View.OnClickListener {
    final ModifyIdentityErrorListener  parent;

    ModifyIdentityErrorDialogListener(ModifyIdentityErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        SingleButtonDialog.getInstance().dismiss();
    }
}
