/*
 * Button handler for the error dialog that ModifyUsernameStudentWrongListener opens when a
 * username request fails. One click closes the dialog, and the user stays on ModifyUsernameUI.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyUsernameStudentWrongDismissListener implements View.OnClickListener {
    final ModifyUsernameStudentWrongListener parent;

    ModifyUsernameStudentWrongDismissListener(ModifyUsernameStudentWrongListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // Closes the shared SingleButtonDialog instance. The input field and activity are left
        // untouched.
        SingleButtonDialog.getInstance().dismiss();
    }
}
