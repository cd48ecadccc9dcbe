/*
 * Error callback for a learning-level request that toasts the error message and dismisses the
 * loading dialog, leaving the screen's content unchanged.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

/**
 * 请求错误监听
 */
class LearnLevelWrongDismissListener implements VolleyRequest.WrongListener {
    final MyLeanrLevelUI ui;

    LearnLevelWrongDismissListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel resp) {
        ToastUtil.showMessage(resp.getErrorMsg());
        ui.loadingDialog.dismiss();
    }

}
