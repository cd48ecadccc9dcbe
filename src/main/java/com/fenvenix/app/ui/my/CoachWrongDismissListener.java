/*
 * Handles a failed MyCoachUI request by toasting the model's error text and closing the screen's
 * loading dialog with dismiss rather than cancel.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class CoachWrongDismissListener implements VolleyRequest.WrongListener {

    final MyCoachUI ui;

    CoachWrongDismissListener(final MyCoachUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel mModel) {
        ToastUtil.showMessage(mModel.getErrorMsg());
        ui.loadingDialog.dismiss();
    }
}
