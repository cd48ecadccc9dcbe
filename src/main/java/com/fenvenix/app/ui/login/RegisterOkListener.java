/*
 * Routes the user after a successful register request from SelectRoleUI. A user whose UserPrefs
 * says coach is sent to CompleteCoachInfoUI to fill in details. Everyone else goes straight to
 * MainActivity through goToMain. A non-OK status is ignored, with no message shown.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.RegisterResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class RegisterOkListener implements VolleyRequest.OKListener {

	final SelectRoleUI activity;

	RegisterOkListener(final SelectRoleUI activity) {
		this.activity = activity;
	}

	@Override
	public void onOKResponse(final ResponseModel responseModel) {
		if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
			RegisterResp response = (RegisterResp) responseModel
					.getBaseModel();

			if (activity.userRoleHelper.isCoach()) {
				Intent intent = new Intent(activity,
						CompleteCoachInfoUI.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.goToMain();
			}
		}
	}
}
