/*
 * On a failed feedback request it shows a fixed toast text, ignoring the response's error message,
 * and then dismisses the owner's loading dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class FeedbackErrorListener implements VolleyRequest.WrongListener {
    final FeedbackUI owner;

    FeedbackErrorListener(FeedbackUI owner) {
        this.owner = owner;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        ToastUtil.showMessage("反馈失败");
        owner.loadingDialog.dismiss();
    }
}
