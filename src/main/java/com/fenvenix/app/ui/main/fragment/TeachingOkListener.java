/*
 * Sets the teaching screen's shared static qZone from a zone reply. An OK status takes the first
 * zone received and ignores the rest. Any other status falls back to the first zone QZoneDao
 * returns for the current coach id.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.coach.QZoneDao;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class TeachingOkListener implements VolleyRequest.OKListener {
	
	final TeachingFragment fragment;
	
	TeachingOkListener(TeachingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onOKResponse(ResponseModel response) {
		// A successful response with no zones leaves qZone null. Item clicks read this static
		// field.
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			QZone[] zones = (QZone[]) response.getBaseModelList();
			TeachingFragment.qZone = zones != null && zones.length > 0 ? zones[0] : null;
		} else {
			TeachingFragment.qZone = QZoneDao.findFirstByCoachId(fragment.getShareManager().getMyCoachId());
		}
	}

}
