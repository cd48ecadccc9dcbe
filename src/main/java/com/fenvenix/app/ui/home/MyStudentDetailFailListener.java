/*
 * Failure callback for a student detail request: shows the error message in a short Toast with
 * MyStudentDetailUI as context, then dismisses the loading dialog.
 */
package com.fenvenix.app.ui.home;

import android.widget.Toast;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class MyStudentDetailFailListener implements VolleyRequest.WrongListener {
    final MyStudentDetailUI ui;

    MyStudentDetailFailListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel model) {
        Toast.makeText(ui, model.getErrorMsg(), Toast.LENGTH_SHORT).show();

        ui.loadingDialog.dismiss();
    }
}
