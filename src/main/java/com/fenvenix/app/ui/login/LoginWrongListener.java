/*
 * Failure callback for the login request: it shows the reply's errorMsg, not getMessage, as a
 * toast and cancels the login activity's loading dialog.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class LoginWrongListener implements VolleyRequest.WrongListener {
    final LoginActivity loginActivity;

    LoginWrongListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        ToastUtil.showMessage(responseModel.getErrorMsg());
        this.loginActivity.loadingDialog.cancel();
    }
}
