/*
 * Failure callback paired with MyStudentListOkListener: whatever the response holds, it only
 * toasts getErrorMsg(), the error text, not the getMessage() text that the success path shows.
 */
package com.fenvenix.app.ui.main.fragment.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class MyStudentListWrongListener implements VolleyRequest.WrongListener {
    final MyStudentListUI ui;

    MyStudentListWrongListener(MyStudentListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel responseModel) {
        ToastUtil.showMessage(responseModel.getErrorMsg());
    }
}
