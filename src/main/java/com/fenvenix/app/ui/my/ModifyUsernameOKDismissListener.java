/*
 * Closes the shared SingleButtonDialog singleton on click; it is built with a
 * ModifyUsernameStudentOKListener, which it stores.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyUsernameOKDismissListener implements View.OnClickListener {
    final ModifyUsernameStudentOKListener parent;

    ModifyUsernameOKDismissListener(ModifyUsernameStudentOKListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        SingleButtonDialog.getInstance().dismiss();

    }
}
