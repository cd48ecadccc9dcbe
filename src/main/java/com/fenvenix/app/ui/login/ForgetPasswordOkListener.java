/*
 * Handles the reset-password reply on SMSVerificationUI by showing the server message in the
 * shared SingleButtonDialog. On RESPONSE_OK the button closes the screen through
 * ForgetPasswordSuccessDialogListener. Otherwise ForgetPasswordFailDialogListener only dismisses
 * the dialog, so the user can retry.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.view.dialog.SingleButtonDialog;

class ForgetPasswordOkListener implements VolleyRequest.OKListener {

	final SMSVerificationUI activity;

	ForgetPasswordOkListener(final SMSVerificationUI activity) {
		this.activity = activity;
	}

	@Override
	public void onOKResponse(final ResponseModel responseModel) {
		if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
			SingleButtonDialog.getInstance().showDialog(activity,
					responseModel.getMessage(), false,
					new ForgetPasswordSuccessDialogListener(this));
		} else {
			SingleButtonDialog.getInstance().showDialog(activity,
					responseModel.getMessage(), true,
					new ForgetPasswordFailDialogListener(this));
		}
	}
}
