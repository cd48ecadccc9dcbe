/*
 * Failure callback for a student detail request: toasts the error message through ToastUtil, then
 * dismisses the loading dialog; the list content is left as it was.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class MyStudentDetailDismissFailListener implements VolleyRequest.WrongListener {
    final MyStudentDetailUI ui;

    MyStudentDetailDismissFailListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel model) {
        ToastUtil.showMessage(model.getErrorMsg());
        ui.loadingDialog.dismiss();
    }
}
