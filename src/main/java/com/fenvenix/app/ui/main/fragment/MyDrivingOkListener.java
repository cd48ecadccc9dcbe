/*
 * Saves the driving-school name from a network reply. Only an OK status with at least one entry
 * has any effect: the first entry's name goes to the share manager and later entries are ignored.
 * Otherwise the stored name stays.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.DrivingsResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class MyDrivingOkListener implements VolleyRequest.OKListener {
	
	final MyFragment fragment;
	
	MyDrivingOkListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			DrivingsResp[] resps = (DrivingsResp[]) response.getBaseModelList();
			if (resps != null && resps.length > 0) {
				DrivingsResp driving = resps[0];
				fragment.getShareManager().setDrivingName(driving.name);
			}
		}
	}

}
