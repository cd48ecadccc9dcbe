/*
 * Handles a failed request on the choose-coach screen by showing the response's error message as a
 * toast and then cancelling that screen's loading dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

/**
 * 选择教练错误监听
 */
class ChooseCoachWrongListener implements VolleyRequest.WrongListener {
    final ChooseMyCoachUI ui;

    ChooseCoachWrongListener(ChooseMyCoachUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel resp) {
        ToastUtil.showMessage(resp.getErrorMsg());
        ui.loadingDialog.cancel();
    }
}
