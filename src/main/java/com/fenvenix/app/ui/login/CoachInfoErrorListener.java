/*
 * Handles a failed request started from CompleteCoachInfoUI: shows the response's error message as
 * a toast, then cancels the activity's loading dialog so the screen stops waiting.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class CoachInfoErrorListener implements VolleyRequest.WrongListener {

	final CompleteCoachInfoUI activity;

	CoachInfoErrorListener(final CompleteCoachInfoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onWrongResponse(final ResponseModel responseModel) {
		ToastUtil.showMessage(responseModel.getErrorMsg());
		activity.loadingDialog.cancel();
	}
}
