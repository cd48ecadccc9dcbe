/*
 * Completes the coach-info submit on CompleteCoachInfoUI. On RESPONSE_OK the body is read as a
 * LoginResp, then MainActivity is opened and this screen finished. Any other status shows the
 * server message as a short Toast. Either way the loading dialog is cancelled last.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;
import android.widget.Toast;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.LoginResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.main.MainActivity;

class CompleteCoachInfoOkListener implements VolleyRequest.OKListener {

	final CompleteCoachInfoUI activity;

	CompleteCoachInfoOkListener(final CompleteCoachInfoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onOKResponse(final ResponseModel responseModel) {
		if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
			// The cast assumes the request was parsed into a LoginResp; any other model type
			// throws ClassCastException here.
			LoginResp loginResp = (LoginResp) responseModel.getBaseModel();
			String coachId = loginResp.coach.username;
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		} else {
			Toast.makeText(activity, responseModel.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		activity.loadingDialog.cancel();
	}
}
