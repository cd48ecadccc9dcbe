/*
 * Routes the user after a login reply arrives. When the status equals RESPONSE_OK, it stores the
 * mobile and the typed password in the activity's share manager, then reads the body as a
 * LoginResp and picks a screen. A coach or student with incomplete data goes to a completion
 * screen while the login activity stays open, and a complete account goes to MainActivity and
 * finishes the login activity. Any other status shows the reply's message, and the loading dialog
 * is cancelled after every branch.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.LoginModel;
import com.fenvenix.app.model.Response.LoginResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.util.ToastUtil;

class LoginOKListener implements VolleyRequest.OKListener {
    final LoginActivity loginActivity;
    final LoginModel loginModel;

    LoginOKListener(LoginActivity loginActivity, LoginModel loginModel) {
        this.loginActivity = loginActivity;
        this.loginModel = loginModel;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
            // Credentials are saved before the body is examined, so they are kept even when the
            // reply leads to a completion screen or only a toast.
            this.loginActivity.getShareManager().setMobile(this.loginModel.mobile);
            this.loginActivity.getShareManager().setPassword(this.loginActivity.passwordView.getText().toString());
            LoginResp loginResp = (LoginResp) responseModel.getBaseModel();
            if (loginResp != null) {
                if (loginResp.coach != null) {
                    LoginResp.LoginCoach coach = loginResp.coach;
                    // A coach counts as complete only with a non-empty username, a driving_license
                    // and driving_id that are non-empty and not "0", and status "1". For example,
                    // status "2" with all fields set still opens CompleteCoachInfoUI and passes
                    // "2" as STATUS.
                    if (TextUtils.isEmpty(coach.username) || TextUtils.isEmpty(coach.driving_license) || "0".equalsIgnoreCase(coach.driving_license) || "0".equalsIgnoreCase(coach.driving_id) || TextUtils.isEmpty(coach.driving_id) || TextUtils.isEmpty(coach.username) || !"1".equalsIgnoreCase(coach.status)) {
                        Intent intent = new Intent(this.loginActivity, CompleteCoachInfoUI.class);
                        intent.putExtra("STATUS", coach.status);
                        this.loginActivity.startActivity(intent);
                    } else {
                        this.loginActivity.startActivity(new Intent(this.loginActivity, MainActivity.class));
                        this.loginActivity.finish();
                    }
                } else if (loginResp.student != null) {
                    if (!TextUtils.isEmpty(loginResp.student.username)) {
                        this.loginActivity.startActivity(new Intent(this.loginActivity, MainActivity.class));
                        this.loginActivity.finish();
                    } else {
                        this.loginActivity.startActivity(new Intent(this.loginActivity, CompleteStudentInfoUI.class));
                    }
                } else {
                    ToastUtil.showMessage(responseModel.getMessage());
                }
            }
        } else {
            ToastUtil.showMessage(responseModel.getMessage());
        }
        this.loginActivity.loadingDialog.cancel();
    }
}
