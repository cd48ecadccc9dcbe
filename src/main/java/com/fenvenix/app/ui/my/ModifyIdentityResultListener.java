/*
 * Reports the identity update result. An OK status shows the server message as a toast, and any
 * other status shows it in the shared single-button dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyIdentityResultListener implements VolleyRequest.OKListener {
    final ModifyIdentityUI owner;

    ModifyIdentityResultListener(ModifyIdentityUI owner) {
        this.owner = owner;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
            ToastUtil.showMessage(responseModel.getMessage());
        } else {
            SingleButtonDialog.
                    getInstance().
                    showDialog(owner,
                            responseModel.getMessage(),
                            true,
                            new ModifyIdentityOkDialogListener(ModifyIdentityResultListener.this));
        }
        // The cancel runs on both paths, after any result dialog is already showing. The screen
        // stays open even when the update succeeds.
        owner.loadingDialog.cancel();
    }
}
