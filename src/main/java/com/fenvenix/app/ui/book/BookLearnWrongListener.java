/*
 * Handles a failed network reply by showing the response's error message as a toast and hiding the
 * screen's loading dialog.
 */
package com.fenvenix.app.ui.book;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class BookLearnWrongListener implements VolleyRequest.WrongListener {
    final StudentBookLearnUI bookUi;

    BookLearnWrongListener(StudentBookLearnUI ui) {
        bookUi = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel response) {
        // Reads getErrorMsg, whereas the success path shows getMessage.
        ToastUtil.showMessage(response.getErrorMsg());
        bookUi.loadingDialog.dismiss();
    }
}
