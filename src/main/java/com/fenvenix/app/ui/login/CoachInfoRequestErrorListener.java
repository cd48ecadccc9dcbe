/*
 * Handles a failed CompleteCoachInfoUI request by showing the response's error message through
 * ToastUtil and cancelling the activity's loading dialog, so the screen is usable again.
 */
package com.fenvenix.app.ui.login;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class CoachInfoRequestErrorListener implements VolleyRequest.WrongListener {

	final CompleteCoachInfoUI activity;

	CoachInfoRequestErrorListener(final CompleteCoachInfoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onWrongResponse(final ResponseModel responseModel) {
		ToastUtil.showMessage(responseModel.getErrorMsg());
		activity.loadingDialog.cancel();
	}
}
