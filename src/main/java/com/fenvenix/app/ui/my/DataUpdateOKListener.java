/*
 * Handles the server reply to a marriage-status update on MyDataUI. Success toasts the server
 * message, and failure shows it in the shared single-button dialog. The loading dialog is
 * cancelled afterwards.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class DataUpdateOKListener implements VolleyRequest.OKListener {

    final MyDataUI ui;

    DataUpdateOKListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if(model.getStatus()==ConstantSettings.RESPONSE_OK){
            ToastUtil.showMessage(model.getMessage());
        } else {
            // The dialog's button handler only dismisses it, so no retry follows a rejection.
            SingleButtonDialog.getInstance().showDialog(ui,model.getMessage(),true,new DataUpdateDialogClickListener(this));
        }
        // Runs for both outcomes, so the view always shows the stored getMarriageText() value.
        ui.marriageView.setText(ui.getShareManager().getMarriageText());
        ui.loadingDialog.cancel();
    }
}
