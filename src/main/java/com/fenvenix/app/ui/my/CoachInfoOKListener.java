package com.fenvenix.app.ui.my;

import android.text.TextUtils;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

/**
 * Fills the coach screen from the first record of a successful coach query.
 */
class CoachInfoOKListener implements VolleyRequest.OKListener {
    final MyCoachUI ui;
    CoachInfoOKListener(final MyCoachUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        // Status 0 means success; any other value is reported as a failure.
        if(model.getStatus()==ConstantSettings.RESPONSE_OK){
            SchoolCoachResp[] coachResps = (SchoolCoachResp[])model.getBaseModelList();
            if(coachResps!=null&&coachResps.length>0){
                // Only the first record is used, and an empty or null list leaves the screen
                // unchanged.
                SchoolCoachResp response = coachResps[0];
                // The username is stored through setMyCoachName only when the stored getMyCoachId() value matches
                // this id, ignoring case.
                if(ui.getShareManager().getMyCoachId().equalsIgnoreCase(response.id)){
                    ui.getShareManager().setMyCoachName(response.username);
                }
                ui.showCoachResp(response);
            }
        } else {
            // When getMyCoachId() is empty the failure message is not shown.
            if(!TextUtils.isEmpty(ui.getShareManager().getMyCoachId())){
                ToastUtil.showMessage(model.getMessage());
            }
        }
        // Runs on every outcome, so the loading dialog always closes here.
        ui.loadingDialog.dismiss();
    }
}
