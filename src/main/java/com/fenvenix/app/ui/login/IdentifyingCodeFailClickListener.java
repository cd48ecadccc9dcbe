package com.fenvenix.app.ui.login;

import android.view.View;

import com.fenvenix.app.view.dialog.SingleButtonDialog;

class IdentifyingCodeFailClickListener implements View.OnClickListener {
    final IdentifyingCodeOKListener owner;

    IdentifyingCodeFailClickListener(IdentifyingCodeOKListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SingleButtonDialog.getInstance().dismiss();
    }
}
