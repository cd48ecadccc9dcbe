/*
 * Handles the feedback submission response by dismissing the loading dialog first, before checking
 * the status.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class FeedbackResultListener implements VolleyRequest.OKListener {
    final FeedbackUI owner;

    FeedbackResultListener(FeedbackUI owner) {
        this.owner = owner;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        owner.loadingDialog.dismiss();
        // An OK status shows a fixed toast and finishes the activity; any other status shows the
        // same fixed text the error listener uses and keeps the screen open.
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
            ToastUtil.showMessage("反馈成功");
            owner.finish();

        } else {
            ToastUtil.showMessage("反馈失败");
        }

    }
}
