/*
 * Success callback that reloads the exam stages when the server returns RESPONSE_OK. For any other
 * status it shows the server's message instead.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

/**
 * 请求成功后重新获取学习进度
 */
class LearnLevelRefreshOkListener implements VolleyRequest.OKListener {
    final MyLeanrLevelUI ui;

    LearnLevelRefreshOkListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel resp) {
        if (resp.getStatus() == ConstantSettings.RESPONSE_OK) {
            ui.fetchStages();
        } else {
            ToastUtil.showMessage(resp.getMessage());
        }
        // The dialog is dismissed after fetchStages is called, in both branches.
        ui.loadingDialog.dismiss();
    }
}
