/*
 * When a space load request fails, shows the response's error message as a toast and leaves the
 * screen and its loading dialog untouched.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class MySpaceLoadWrongListener implements VolleyRequest.WrongListener {
    final MySpaceUI ui;

    MySpaceLoadWrongListener(MySpaceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel model) {

        ToastUtil.showMessage(model.getErrorMsg());
    }
}
