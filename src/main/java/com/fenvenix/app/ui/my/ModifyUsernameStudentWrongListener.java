/*
 * VolleyRequest's failure callback for a username change from ModifyUsernameUI. It takes its text
 * from getErrorMsg() and pairs the dialog with ModifyUsernameStudentWrongDismissListener.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ModifyUsernameStudentWrongListener implements VolleyRequest.WrongListener {
    final ModifyUsernameUI activity;

    ModifyUsernameStudentWrongListener(ModifyUsernameUI activity) {
        this.activity = activity;
    }

    @Override
    public void onWrongResponse(ResponseModel response) {
        // Shows the error text and closes the loading dialog. Unlike the OK path, the input
        // text is left as typed.
        SingleButtonDialog.getInstance().showDialog(
                activity,
                response.getErrorMsg(),
                true,
                new ModifyUsernameStudentWrongDismissListener(this)
        );
        // This must run on every failure, or the loading dialog shown for the request would stay
        // open over the dialog.
        activity.loadingDialog.cancel();
    }
}
