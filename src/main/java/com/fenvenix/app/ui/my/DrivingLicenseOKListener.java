/*
 * Handles the reply to a lookup whose result is a DrivingsResp array for MyDataUI. With an OK
 * status and a non-empty list, only the first entry's name is used. A non-OK status or an empty or
 * null list changes nothing, and no loading dialog is closed here.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.DrivingsResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class DrivingLicenseOKListener implements VolleyRequest.OKListener {

    final MyDataUI ui;

    DrivingLicenseOKListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel model) {

        if(model.getStatus()==ConstantSettings.RESPONSE_OK) {
            DrivingsResp[]drivingsResps = (DrivingsResp[])model.getBaseModelList();
            if(drivingsResps!=null&&drivingsResps.length>0){
                DrivingsResp resp = drivingsResps[0];
                // The name is stored through setDrivingName before it is shown, so the stored value and the
                // view match.
                ui.getShareManager().setDrivingName(resp.name);
                ui.schoolView.setText(resp.name);
            }
        }
    }
}
