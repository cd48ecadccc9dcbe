/*
 * Receives a successful network reply to an appointment cancellation. It shows the server's
 * message, closes the loading dialog, then notifies the adapter's callback so the caller can react
 * to the finished request.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;
import com.fenvenix.app.view.dialog.LoadingDialog;

class CancelOkListener implements VolleyRequest.OKListener {
	final StudentAppointmentAdapter adapter;
	final LoadingDialog dialog;

	CancelOkListener(StudentAppointmentAdapter adapter, LoadingDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (ConstantSettings.RESPONSE_OK == response.getStatus()) {
			ToastUtil.showMessage(response.getMessage());
		} else {
			ToastUtil.showMessage(response.getMessage());
		}
		dialog.cancel();
		// The callback is optional, and a null one is skipped.
		if (adapter.callback != null) {
			adapter.callback.onFinished();
		}
	}
}
