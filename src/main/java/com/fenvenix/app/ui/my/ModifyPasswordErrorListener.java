/*
 * Toasts the error text of a failed password request; the owner screen is otherwise left exactly
 * as it is.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ModifyPasswordErrorListener implements VolleyRequest.WrongListener {
    final ModifyPasswordUI owner;

    ModifyPasswordErrorListener(ModifyPasswordUI owner) {
        this.owner = owner;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        ToastUtil.showMessage(responseModel.getErrorMsg());
    }
}
