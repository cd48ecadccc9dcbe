/*
 * When a save request fails, toasts the response's error message and dismisses the loading dialog
 * so the screen is no longer covered by it.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class MySpaceSaveWrongListener implements VolleyRequest.WrongListener {
    final MySpaceUI ui;

    MySpaceSaveWrongListener(MySpaceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel model) {

        ToastUtil.showMessage(model.getErrorMsg());

        ui.loadingDialog.dismiss();
    }
}
