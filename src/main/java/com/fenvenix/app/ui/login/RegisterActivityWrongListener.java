/*
 * Error listener for the registration request. It closes the loading dialog that
 * RegisterActivityOkListener would otherwise close, then toasts the reply's error message.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class RegisterActivityWrongListener implements VolleyRequest.WrongListener {
    final RegisterActivity registerActivity;

    RegisterActivityWrongListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        this.registerActivity.loadingDialog.dismiss();
        ToastUtil.showMessage(responseModel.getErrorMsg());
    }
}
