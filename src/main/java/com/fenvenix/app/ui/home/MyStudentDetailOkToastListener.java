/*
 * Success callback that only reports problems: a status other than RESPONSE_OK shows the server
 * message in a short Toast, RESPONSE_OK shows nothing, and the loading dialog is dismissed either
 * way.
 */
package com.fenvenix.app.ui.home;

import android.widget.Toast;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class MyStudentDetailOkToastListener implements VolleyRequest.OKListener {
    final MyStudentDetailUI ui;

    MyStudentDetailOkToastListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {

        if (model.getStatus() != ConstantSettings.RESPONSE_OK) {
            Toast.makeText(ui, model.getMessage(), Toast.LENGTH_SHORT).show();
        }

        ui.loadingDialog.dismiss();
    }
}
