/*
 * Reports a failed request from ActivityDetailsUI by toasting the response's error message and
 * dismissing the loading dialog, leaving the screen open.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ActivityDetailsWrongListener
        implements VolleyRequest.WrongListener {
    final ActivityDetailsUI activity;

    ActivityDetailsWrongListener(ActivityDetailsUI ui) {
        this.activity = ui;
    }

    public void onWrongResponse(ResponseModel response) {
        ToastUtil.showMessage(response.getErrorMsg());
        this.activity.loadingDialog.dismiss();
    }
}
