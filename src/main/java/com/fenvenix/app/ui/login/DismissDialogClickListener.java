/*
 * Click handler that closes the SingleButtonDialog instance returned by getInstance(), whatever
 * view was clicked, and keeps the listener given at construction.
 */
package com.fenvenix.app.ui.login;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final ForgetPasswordCodeOkListener host;

    DismissDialogClickListener(ForgetPasswordCodeOkListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        SingleButtonDialog.getInstance().dismiss();
    }
}
