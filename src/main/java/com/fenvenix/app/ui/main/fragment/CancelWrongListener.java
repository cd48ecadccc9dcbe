/*
 * Handles the failure reply of an appointment cancellation. It shows the error text, closes the
 * loading dialog and notifies the adapter's callback, so a failed request ends the same way as
 * CancelOkListener.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.LoadingDialog;

class CancelWrongListener implements VolleyRequest.WrongListener {
	final StudentAppointmentAdapter adapter;
	final LoadingDialog dialog;

	CancelWrongListener(StudentAppointmentAdapter adapter, LoadingDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {
		// Shows getErrorMsg, whereas the success path shows getMessage.
		ToastUtil.showMessage(response.getErrorMsg());
		dialog.cancel();
		if (adapter.callback != null) {
			adapter.callback.onFinished();
		}
	}
}
