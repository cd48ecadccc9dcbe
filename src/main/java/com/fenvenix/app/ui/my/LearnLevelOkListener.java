/*
 * Success callback for a learning-level request. It shows the server message only when the status
 * is not RESPONSE_OK and does not reload data.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

/**
 * 请求成功监听，失败时提示
 */
class LearnLevelOkListener implements VolleyRequest.OKListener {
    final MyLeanrLevelUI ui;

    LearnLevelOkListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel resp) {
        if (resp.getStatus() != ConstantSettings.RESPONSE_OK) {
            ToastUtil.showMessage(resp.getMessage());
        }
        // The loading dialog is dismissed for both status outcomes.
        ui.loadingDialog.dismiss();
    }
}
