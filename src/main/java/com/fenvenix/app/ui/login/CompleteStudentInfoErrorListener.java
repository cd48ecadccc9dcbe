/*
 * Handles a failed CompleteStudentInfoUI request by showing the response's error message as a
 * toast and then cancelling that activity's loading dialog.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class CompleteStudentInfoErrorListener implements VolleyRequest.WrongListener {

	final CompleteStudentInfoUI activity;

	CompleteStudentInfoErrorListener(final CompleteStudentInfoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onWrongResponse(final ResponseModel responseModel) {
		ToastUtil.showMessage(responseModel.getErrorMsg());
		activity.loadingDialog.cancel();
	}
}
