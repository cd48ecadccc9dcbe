/*
 * Handles a server reply to a request made from MyDataUI. An OK status shows the reply message as
 * a toast, and any other status shows it in the shared single-button dialog, whose button
 * SexDialogClickListener handles. In both cases the sex field is reset from the share manager and
 * the loading dialog is cancelled.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

/**
 * Update result; success shows a toast, failure a single-button dialog.
 */
class SexOKListener implements VolleyRequest.OKListener {

    final MyDataUI ui;

    SexOKListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if(model.getStatus()==ConstantSettings.RESPONSE_OK){
            ToastUtil.showMessage(model.getMessage());
        } else {
            SingleButtonDialog.getInstance().showDialog(ui,model.getMessage(),true,new SexDialogClickListener(this));
        }
        // Runs for both outcomes, so the view shows the stored getSexText() value either way.
        ui.sexView.setText(ui.getShareManager().getSexText());
        ui.loadingDialog.cancel();
    }
}
