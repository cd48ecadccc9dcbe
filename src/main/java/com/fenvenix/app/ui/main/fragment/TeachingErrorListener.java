/*
 * On a failed zone request for the teaching screen, replaces the shared static qZone with whatever
 * QZoneDao returns first for the current coach id.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.coach.QZoneDao;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class TeachingErrorListener implements VolleyRequest.WrongListener {
	
	final TeachingFragment fragment;
	
	TeachingErrorListener(TeachingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onWrongResponse(ResponseModel response) {
		TeachingFragment.qZone = QZoneDao.findFirstByCoachId(fragment.getShareManager().getMyCoachId());
	}

}
