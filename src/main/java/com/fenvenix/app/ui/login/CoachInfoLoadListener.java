/*
 * Fills the coach form of CompleteCoachInfoUI from a successful response and decides whether the
 * coach may move on. Fields the server reports as "0" are shown blank. If a required field is
 * still empty or "0", a prompt toast appears. Otherwise the coach's status is shown, and only
 * status "1" opens MainActivity and closes this screen. Every path ends by cancelling the
 * activity's loading dialog.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.SchoolCoach;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.util.ToastUtil;

class CoachInfoLoadListener implements VolleyRequest.OKListener {

	final CompleteCoachInfoUI activity;

	CoachInfoLoadListener(final CompleteCoachInfoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onOKResponse(final ResponseModel responseModel) {
		if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
			SchoolCoach coach = (SchoolCoach) responseModel.getBaseModel();
			// the server sends "0" for fields that are not filled in yet
			activity.usernameView
					.setText("0".equalsIgnoreCase(coach.username) ? ""
							: coach.username);
			activity.drivingLicenseView
					.setText("0".equalsIgnoreCase(coach.driving_license) ? ""
							: coach.driving_license);
			activity.identityView.setText("0"
					.equalsIgnoreCase(coach.identity) ? "" : coach.identity);
			activity.drivingSchoolView
					.setText("0".equalsIgnoreCase(coach.driving_id) ? ""
							: coach.driving_id);
			// Identity is read back from the view rather than from coach.identity. An identity of
			// "0" was already turned into "" above, so it counts as missing too.
			if (TextUtils.isEmpty(coach.username)
					|| TextUtils.isEmpty(coach.driving_license)
					|| "0".equalsIgnoreCase(coach.driving_license)
					|| "0".equalsIgnoreCase(coach.driving_id)
					|| TextUtils.isEmpty(coach.driving_id)
					|| TextUtils.isEmpty(coach.username)
					|| TextUtils.isEmpty(activity.identityView.getText()
							.toString())) {
				ToastUtil.showMessage("请输入完整个人信息");
			} else {
				activity.showStatus(coach.status);
				// Any status other than "1" leaves the user on this screen, with showStatus having
				// displayed it.
				if ("1".equalsIgnoreCase(coach.status)) {
					activity.startActivity(new Intent(activity,
							MainActivity.class));
					activity.finish();
				}
			}
		} else {
			ToastUtil.showMessage(responseModel.getMessage());
		}
		activity.loadingDialog.cancel();
	}
}
