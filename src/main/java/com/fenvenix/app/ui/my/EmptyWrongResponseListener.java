/*
 * Handles request failures for MyDataUI by ignoring them: it shows no message and closes no
 * dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class EmptyWrongResponseListener implements VolleyRequest.WrongListener {

    final MyDataUI ui;

    EmptyWrongResponseListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel mModel) {
    }
}
