/*
 * Completes the student-info submit on CompleteStudentInfoUI. A RESPONSE_OK reply only counts as
 * done when the returned MyStudent has a non-empty username; MainActivity then opens and this
 * screen closes. Otherwise a prompt for the name, or the server's message, is shown. The loading
 * dialog is always cancelled at the end.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.MyStudent;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.util.ToastUtil;

class CompleteStudentInfoOkListener implements VolleyRequest.OKListener {

	final CompleteStudentInfoUI activity;

	CompleteStudentInfoOkListener(final CompleteStudentInfoUI activity) {
		this.activity = activity;
	}

	@Override
	public void onOKResponse(final ResponseModel responseModel) {
		if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
			MyStudent myStudent = (MyStudent) responseModel.getBaseModel();
			// A null or empty username keeps the user here even though the server replied OK.
			if (!TextUtils.isEmpty(myStudent.username)) {
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
			} else {
				ToastUtil.showMessage("请填写姓名");
			}
		} else {
			ToastUtil.showMessage(responseModel.getMessage());
		}
		activity.loadingDialog.cancel();
	}
}
