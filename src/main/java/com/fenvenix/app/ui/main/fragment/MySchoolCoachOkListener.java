/*
 * Updates the user's coach name from a school-coach reply. A non-OK status, a null array or an
 * empty array changes nothing, so both the saved name and coachText keep their previous values,
 * and entries after the first are ignored.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.network.VolleyRequest;

class MySchoolCoachOkListener implements VolleyRequest.OKListener {
	
	final MyFragment fragment;
	
	MySchoolCoachOkListener(MyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onOKResponse(ResponseModel response) {
		// The first coach's username is stored as the coach name and shown.
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			SchoolCoachResp[] resps = (SchoolCoachResp[]) response.getBaseModelList();
			if (resps != null && resps.length > 0) {
				SchoolCoachResp coach = resps[0];
				fragment.getShareManager().setMyCoachName(coach.username);
				fragment.coachText.setText(coach.username);
			}
		}
	}

}
