/*
 * Failure callback for MyDataUI.updateCoachSex. It shows getErrorMsg() rather than the
 * getMessage() the OK listener uses. Unlike CoachSexOKListener, it leaves sexView as it is.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

/**
 * Request failure (no reply from the server); the error text is shown in a single-button dialog.
 */
class CoachSexWrongResponseListener implements VolleyRequest.WrongListener {

    final MyDataUI ui;

    CoachSexWrongResponseListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel mModel) {
        SingleButtonDialog.getInstance().showDialog(ui,mModel.getErrorMsg(),true,new CoachSexWrongDialogClickListener(this));
        // The loading dialog is cancelled after the message dialog is opened.
        ui.loadingDialog.cancel();
    }
}
