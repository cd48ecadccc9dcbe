/*
 * Handles a space load reply: a RESPONSE_OK status reloads the local zone through MySpaceUI, and
 * any other status shows the server's message as a toast instead.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class MySpaceLoadOkListener implements VolleyRequest.OKListener {
    final MySpaceUI ui;

    MySpaceLoadOkListener(MySpaceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if (model.getStatus() == ConstantSettings.RESPONSE_OK) {
            ui.loadLocalZone();
        } else {
            ToastUtil.showMessage(model.getMessage());
        }
    }
}
