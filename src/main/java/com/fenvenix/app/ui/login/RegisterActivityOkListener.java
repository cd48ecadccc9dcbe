/*
 * Success listener for the registration request. On RESPONSE_OK it opens the profile-completion
 * screen for the role in the static RegisterActivity.role and closes the register screen; on any
 * other status it toasts the server message. The loading dialog is dismissed on both paths.
 */
package com.fenvenix.app.ui.login;

import android.content.Intent;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.constant.PeoPleType;
import com.fenvenix.app.model.Response.RegisterResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class RegisterActivityOkListener implements VolleyRequest.OKListener {
    final RegisterActivity registerActivity;

    RegisterActivityOkListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
            RegisterResp registerResp = (RegisterResp) responseModel.getBaseModel();
            Intent intent;
            // Case-insensitive match against the coach string. Any other role, an unknown one
            // included, goes to the student screen.
            if (RegisterActivity.role.equalsIgnoreCase(PeoPleType.coach.getType())) {
                intent = new Intent(this.registerActivity, CompleteCoachInfoUI.class);
                // Only the coach screen receives STATUS "0".
                intent.putExtra("STATUS", "0");
            } else {
                intent = new Intent(this.registerActivity, CompleteStudentInfoUI.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.registerActivity.startActivity(intent);
            // Finishing the register screen takes it off the back stack.
            this.registerActivity.finish();
        } else {
            ToastUtil.showMessage(responseModel.getMessage());
        }
        // Runs after either branch, so the dialog never outlives the reply.
        this.registerActivity.loadingDialog.dismiss();
    }
}
