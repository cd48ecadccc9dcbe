package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyIdentityErrorListener implements VolleyRequest.WrongListener {
    final ModifyIdentityUI owner;

    ModifyIdentityErrorListener(ModifyIdentityUI owner) {
        this.owner = owner;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        // Network failures show the error text in a single-button dialog, not a toast. The
        // loading dialog is cancelled afterward.
        SingleButtonDialog.
                getInstance().
                showDialog(owner,
                        responseModel.getErrorMsg(),
                        true,
                        new ModifyIdentityErrorDialogListener(ModifyIdentityErrorListener.this));

        owner.loadingDialog.cancel();
    }
}
