/*
 * Handles the server's reply to a username change: a RESPONSE_OK status shows the message as a
 * toast, and any other status shows it in a single-button dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyUsernameOKListener implements VolleyRequest.OKListener {
    final ModifyUsernameUI activity;

    ModifyUsernameOKListener(ModifyUsernameUI activity) {
        this.activity = activity;
    }

    @Override
    public void onOKResponse(ResponseModel response) {
        if(response.getStatus()==ConstantSettings.RESPONSE_OK){
            ToastUtil.showMessage(response.getMessage());
        }else{
            SingleButtonDialog.getInstance().showDialog(
                    activity,
                    response.getMessage(),
                    true,
                    new ModifyUsernameDialogDismissListener(this)
            );
        }

        // Runs on both branches, so the field shows the username held by the share manager instead
        // of the text that was typed.
        activity.usernameInput.setText(activity.getShareManager().getUsername());

        // Closes the loading dialog after the result has been shown.
        activity.loadingDialog.cancel();
    }
}
