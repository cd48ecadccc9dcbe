/*
 * Handles a successful network reply for the book-learning request: it hides the loading dialog
 * and shows the server's message in every case, and closes the screen only when the status equals
 * RESPONSE_OK.
 */
package com.fenvenix.app.ui.book;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class BookLearnOkListener implements VolleyRequest.OKListener {
    final StudentBookLearnUI bookUi;

    BookLearnOkListener(StudentBookLearnUI ui) {
        bookUi = ui;
    }

    @Override
    public void onOKResponse(ResponseModel response) {
        bookUi.loadingDialog.dismiss();
        // Any other status keeps the screen open so the user can change the input and submit
        // again.
        if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
            ToastUtil.showMessage(response.getMessage());
            bookUi.finish();
        } else {
            ToastUtil.showMessage(response.getMessage());
        }
    }
}
