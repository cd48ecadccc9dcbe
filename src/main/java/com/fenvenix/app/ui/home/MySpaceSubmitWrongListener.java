/*
 * When a submit request fails, shows the error message in a short Toast with MySpaceUI as its
 * context, then dismisses that screen's loading dialog.
 */
package com.fenvenix.app.ui.home;

import android.widget.Toast;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class MySpaceSubmitWrongListener implements VolleyRequest.WrongListener {
    final MySpaceUI ui;

    MySpaceSubmitWrongListener(MySpaceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel model) {
        Toast.makeText(ui, model.getErrorMsg(), Toast.LENGTH_SHORT).show();

        ui.loadingDialog.dismiss();
    }
}
