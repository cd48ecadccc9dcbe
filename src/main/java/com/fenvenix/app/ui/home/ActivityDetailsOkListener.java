/*
 * Handles a successful reply to a request from ActivityDetailsUI. The server message is toasted
 * either way, the screen finishes only on RESPONSE_OK, and the loading dialog is dismissed
 * afterward in both cases.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ActivityDetailsOkListener
        implements VolleyRequest.OKListener {
    final ActivityDetailsUI activity;

    ActivityDetailsOkListener(ActivityDetailsUI ui) {
        this.activity = ui;
    }

    public void onOKResponse(ResponseModel response) {
        // A non-OK status only shows the message and keeps the details screen open.
        if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
            ToastUtil.showMessage(response.getMessage());
            this.activity.finish();
        } else {
            ToastUtil.showMessage(response.getMessage());
        }
        this.activity.loadingDialog.dismiss();
    }
}
