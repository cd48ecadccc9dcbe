/*
 * When a student detail load fails, dismisses the loading dialog, switches the list to its empty
 * state and toasts the error message, in that order.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class MyStudentDetailLoadErrorListener implements VolleyRequest.WrongListener {
    final MyStudentDetailUI ui;

    MyStudentDetailLoadErrorListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel model) {
        ui.loadingDialog.dismiss();
        ui.showEmptyList();
        ToastUtil.showMessage(model.getErrorMsg());
    }
}
