/*
 * Checks the profile returned for the current student. On a RESPONSE_OK status it opens
 * MainActivity and finishes this screen only when both username and identity are non-empty;
 * otherwise it shows a toast asking for them. Any other status shows the server message instead.
 */
package com.fenvenix.app.ui.my;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.MyStudent;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.main.MainActivity;
import com.fenvenix.app.util.ToastUtil;

class MyCoachInfoOKListener implements VolleyRequest.OKListener {
    final MyCoachUI activity;

    MyCoachInfoOKListener(MyCoachUI activity) {
        this.activity = activity;
    }

    @Override
    public void onOKResponse(ResponseModel response) {
        if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
            // The cast requires the base model of a successful reply to be a MyStudent.
            MyStudent student = (MyStudent) response.getBaseModel();
            if (TextUtils.isEmpty(student.username) || TextUtils.isEmpty(student.identity)) {
                ToastUtil.showMessage("请填写完整个人信息");
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }

        } else
            ToastUtil.showMessage(response.getMessage());

        // Runs on every path, including after finish(), so the loading dialog closes whether or
        // not the screen moves on.
        activity.loadingDialog.cancel();

    }
}
