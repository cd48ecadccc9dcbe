/*
 * Handles a failed MyCoachUI request by toasting the model's error text and then cancelling the
 * screen's loading dialog.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class CoachWrongResponseListener implements VolleyRequest.WrongListener {

    final MyCoachUI ui;

    CoachWrongResponseListener(final MyCoachUI ui) {
        this.ui = ui;
    }


    @Override
    public void onWrongResponse(ResponseModel mModel) {
        ToastUtil.showMessage(mModel.getErrorMsg());
        // cancel(), unlike dismiss(), also fires any cancel listener set on the dialog before
        // closing it.
        ui.loadingDialog.cancel();
    }
}
