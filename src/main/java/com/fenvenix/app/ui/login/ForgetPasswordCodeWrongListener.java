/*
 * Error listener that only toasts the reply's getErrorMsg text and changes nothing else on the
 * screen.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ForgetPasswordCodeWrongListener implements VolleyRequest.WrongListener {
    final ForgetPasswordUI forgetPasswordUI;

    ForgetPasswordCodeWrongListener(ForgetPasswordUI forgetPasswordUI) {
        this.forgetPasswordUI = forgetPasswordUI;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        ToastUtil.showMessage(responseModel.getErrorMsg());
    }
}
