/*
 * Handles the server reply after a coach is chosen on ChooseMyCoachUI. On success it shows a fixed
 * toast, opens MainActivity and finishes the choosing screen. Otherwise it toasts the server's
 * message.
 */
package com.fenvenix.app.ui.my;

import android.content.Intent;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.util.ToastUtil;

class ChooseCoachOKListener implements VolleyRequest.OKListener {

    final ChooseMyCoachUI ui;

    ChooseCoachOKListener(final ChooseMyCoachUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if(model.getStatus()==ConstantSettings.RESPONSE_OK){
            ToastUtil.showMessage("\u64cd\u4f5c\u6210\u529f");
            ui.startActivity(new Intent(ui, MainActivity.class));
            ui.finish();
        } else {
            ToastUtil.showMessage(model.getMessage());
        }
        // This is cancelled on both paths, including after finish() has been called on success.
        ui.loadingDialog.cancel();
    }
}
