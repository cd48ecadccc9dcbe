/*
 * Error callback for loading exam stages. It dismisses the loading dialog, switches the screen to
 * its empty view, and toasts the error message, in that order.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

/**
 * 请求学习进度错误监听
 */
class LearnLevelWrongListener implements VolleyRequest.WrongListener {
    final MyLeanrLevelUI ui;

    LearnLevelWrongListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel resp) {
        ui.loadingDialog.dismiss();
        ui.showEmptyView();
        ToastUtil.showMessage(resp.getErrorMsg());
    }
}
