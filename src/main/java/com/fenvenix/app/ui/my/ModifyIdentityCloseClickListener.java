/*
 * Closes the shared two-button dialog and keeps the identity screen open, unlike the finish
 * listener, which also ends the activity.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class ModifyIdentityCloseClickListener implements View.OnClickListener{
    final ModifyIdentityUI owner;

    ModifyIdentityCloseClickListener(ModifyIdentityUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog.getInstance().dismiss();
    }
}
