/*
 * Handles a failed CompleteCoachInfoUI request with a short Android Toast, using the activity as
 * its context, then cancels the activity's loading dialog so waiting ends.
 */
package com.fenvenix.app.ui.login;

import android.widget.Toast;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class CoachInfoToastErrorListener implements VolleyRequest.WrongListener {

	final CompleteCoachInfoUI activity;

	CoachInfoToastErrorListener(final CompleteCoachInfoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onWrongResponse(final ResponseModel responseModel) {
		Toast.makeText(activity, responseModel.getErrorMsg(),
				Toast.LENGTH_SHORT).show();
		activity.loadingDialog.cancel();
	}
}
