/*
 * Shows the server message from a password change in the shared single-button dialog for every
 * status. Only the button listener differs: after success it finishes the screen, and after
 * failure it just closes the dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyPasswordResultListener implements VolleyRequest.OKListener {
    final ModifyPasswordUI owner;

    ModifyPasswordResultListener(ModifyPasswordUI owner) {
        this.owner = owner;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
            // The success button listener reaches the activity through this listener's owner
            // field.
            SingleButtonDialog.getInstance().showDialog(owner, responseModel.getMessage(), true, new ModifyPasswordSuccessDialogListener(ModifyPasswordResultListener.this));
        } else {
            SingleButtonDialog.getInstance().showDialog(owner, responseModel.getMessage(), true, new ModifyPasswordFailDialogListener(ModifyPasswordResultListener.this));
        }
    }
}
