/*
 * Handles a failed register request from SelectRoleUI by showing the error message as a short
 * Toast with the activity as context.
 */
package com.fenvenix.app.ui.login;

import android.widget.Toast;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class RegisterWrongListener implements VolleyRequest.WrongListener {

	final SelectRoleUI activity;

	RegisterWrongListener(final SelectRoleUI activity) {
		this.activity = activity;
	}

	@Override
	public void onWrongResponse(final ResponseModel responseModel) {
		Toast.makeText(activity, responseModel.getErrorMsg(),
				Toast.LENGTH_SHORT).show();
	}
}
