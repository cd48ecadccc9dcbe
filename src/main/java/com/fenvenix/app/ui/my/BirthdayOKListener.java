/*
 * Handles the server reply to a birthday update on MyDataUI. On success it toasts the server
 * message and refreshes the birthday text. Otherwise the message goes into the shared
 * single-button dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.DateFormatUtils;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class BirthdayOKListener implements VolleyRequest.OKListener {

    final MyDataUI ui;

    BirthdayOKListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if(model.getStatus()==ConstantSettings.RESPONSE_OK){
            ToastUtil.showMessage(model.getMessage());
            // The view is rebuilt from the stored getBirthday() value, not from the date just picked.
            ui.birthdayView.setText(DateFormatUtils.getBirthday(ui.getShareManager().getBirthday()));
        } else {
            SingleButtonDialog.getInstance().showDialog(ui,model.getMessage(),true,new BirthdayDialogClickListener(this));
        }
        // This runs for both outcomes, so the loading dialog is closed whether the update was
        // accepted or rejected.
        ui.loadingDialog.cancel();
    }
}
