package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

/**
 * Request failure for a field update; the error text is shown in a dialog (there is no server reply).
 */
class FieldWrongResponseListener implements VolleyRequest.WrongListener {

    final MyDataUI ui;

    FieldWrongResponseListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel mModel) {
        SingleButtonDialog.getInstance().showDialog(ui,mModel.getErrorMsg(),true,new FieldWrongDialogClickListener(this));
        // Closes the loading dialog on every failure.
        ui.loadingDialog.cancel();
    }
}
