/*
 * Handles a submit reply: the local zone is reloaded only for RESPONSE_OK, the server message is
 * toasted whatever the status, and the loading dialog is then dismissed.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class MySpaceSubmitOkListener implements VolleyRequest.OKListener {
    final MySpaceUI ui;

    MySpaceSubmitOkListener(MySpaceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if (model.getStatus() == ConstantSettings.RESPONSE_OK) {
            ui.loadLocalZone();
        }

        ToastUtil.showMessage(model.getMessage());

        ui.loadingDialog.dismiss();
    }
}
