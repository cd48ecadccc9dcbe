/*
 * Handles a failed reset-password request from SMSVerificationUI by showing the error message as a
 * toast. No loading dialog is touched on this path.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ForgetPasswordWrongListener implements VolleyRequest.WrongListener {

	final SMSVerificationUI activity;

	ForgetPasswordWrongListener(final SMSVerificationUI activity) {
		this.activity = activity;
	}

	@Override
	public void onWrongResponse(final ResponseModel responseModel) {
		ToastUtil.showMessage(responseModel.getErrorMsg());
	}
}
