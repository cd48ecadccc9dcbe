package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.coach.QZoneDao;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

/**
 * On a failed zone request, falls back to the stored zone for the current coach id.
 */
class HomeZoneErrorListener implements VolleyRequest.WrongListener {

	final HomeFragment fragment;

	HomeZoneErrorListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {
		QZone zone = QZoneDao.findFirstByCoachId(fragment.getShareManager().getMyCoachId());
		// The tell-you layout is shown only when a stored zone exists. Otherwise qZone keeps
		// its earlier value.
		if (zone != null) {
			HomeFragment.qZone = zone;
			fragment.coachTellYouLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.coachTellYouLayout.setVisibility(View.GONE);
		}
	}

}
