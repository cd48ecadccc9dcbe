/*
 * After a student detail action returns RESPONSE_OK, fetches the drive stages again so the list
 * reflects the change; other statuses toast the server message. The loading dialog is dismissed in
 * both cases.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class MyStudentDetailOkListener implements VolleyRequest.OKListener {
    final MyStudentDetailUI ui;

    MyStudentDetailOkListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if (model.getStatus() == ConstantSettings.RESPONSE_OK) {
            ui.fetchDriveStages();
        } else {
            ToastUtil.showMessage(model.getMessage());
        }
        ui.loadingDialog.dismiss();
    }
}
