/*
 * Handles the coach lookup response. On an OK status it takes the first returned coach, caches
 * that coach's username as the stored coach name when the ids match, and hands the coach to the
 * owner to bind. On any other status it toasts the server message, but only when a coach id is
 * stored. The loading dialog is dismissed on every path.
 */
package com.fenvenix.app.ui.my;

import android.text.TextUtils;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ChooseMyCoachResultListener implements VolleyRequest.OKListener {
    final ChooseMyCoachUI owner;

    ChooseMyCoachResultListener(ChooseMyCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
            SchoolCoachResp[] coachResps = (SchoolCoachResp[]) responseModel.getBaseModelList();
            // Only element 0 is ever used; a null or empty array skips both the name update and
            // the binding.
            if (coachResps != null && coachResps.length > 0) {
                SchoolCoachResp coachResp = coachResps[0];
                // getMyCoachId must not be null here. A stored id matching this coach (ignoring
                // case) stores the coach's username as the coach name.
                if (owner.getShareManager().getMyCoachId().equalsIgnoreCase(coachResp.id)) {
                    owner.getShareManager().setMyCoachName(coachResp.username);
                }
                owner.bindCoachResp(coachResp);
            }

        } else {
            if (!TextUtils.isEmpty(owner.getShareManager().getMyCoachId())) {
                ToastUtil.showMessage(responseModel.getMessage());
            }
        }
        owner.loadingDialog.dismiss();
    }
}
