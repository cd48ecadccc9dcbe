/*
 * Handles a failed coach-screen network request by toasting the response's error text and then
 * dismissing the owner's loading dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ChooseMyCoachErrorListener implements VolleyRequest.WrongListener {
    final ChooseMyCoachUI owner;

    ChooseMyCoachErrorListener(ChooseMyCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        ToastUtil.showMessage(responseModel.getErrorMsg());
        // Dismissed on this failure path so the loading indicator does not stay open after the
        // error.
        owner.loadingDialog.dismiss();
    }
}
