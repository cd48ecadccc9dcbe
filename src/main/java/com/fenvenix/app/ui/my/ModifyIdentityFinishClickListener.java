/*
 * Leaves the identity screen by first dismissing the shared two-button dialog and then finishing
 * the activity, so the dialog closes before its host ends.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class ModifyIdentityFinishClickListener implements View.OnClickListener {
    final ModifyIdentityUI owner;

    ModifyIdentityFinishClickListener(ModifyIdentityUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
         TwoButtonDialog.getInstance().dismiss();
        owner.finish();
    }
}
