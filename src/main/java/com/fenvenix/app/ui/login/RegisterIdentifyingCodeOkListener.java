/*
 * Reply listener for the verification-code request. For either status it shows the server message
 * in a single-button dialog; only the click listener differs, a success or a fail listener built
 * around this instance.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class RegisterIdentifyingCodeOkListener implements VolleyRequest.OKListener {
    final RegisterActivity registerActivity;

    RegisterIdentifyingCodeOkListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        // 验证码成功发送
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
            SingleButtonDialog.getInstance().showDialog(this.registerActivity, responseModel.getMessage(), true, new IdentifyingCodeSuccessClickListener(this));
        } else {
            // Any status other than RESPONSE_OK takes this branch.
            SingleButtonDialog.getInstance().showDialog(this.registerActivity, responseModel.getMessage(), true, new IdentifyingCodeFailClickListener(this));
        }
    }
}
