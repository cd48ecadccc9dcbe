/*
 * Click handler that closes the SingleButtonDialog instance returned by getInstance() whatever
 * view was clicked, holding the RegisterIdentifyingCodeOkListener given to its constructor.
 */
package com.fenvenix.app.ui.login;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class IdentifyingCodeSuccessClickListener implements View.OnClickListener {
    final RegisterIdentifyingCodeOkListener owner;

    IdentifyingCodeSuccessClickListener(RegisterIdentifyingCodeOkListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SingleButtonDialog.getInstance().dismiss();
    }
}
