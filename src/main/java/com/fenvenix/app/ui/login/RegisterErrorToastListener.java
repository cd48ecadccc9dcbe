/*
 * Failure callback for RegisterActivity requests that only shows the reply's errorMsg as a toast;
 * unlike LoginWrongListener, it cancels no loading dialog and changes no other state.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class RegisterErrorToastListener implements VolleyRequest.WrongListener {
    final RegisterActivity registerActivity;

    RegisterErrorToastListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        ToastUtil.showMessage(responseModel.getErrorMsg());
    }
}
