/*
 * Decides from the home data reply whether the coach section is shown. The reply's first QZone
 * goes into the static HomeFragment.qZone and the layout is made visible. A failed status, or a
 * null or empty array, hides the layout.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.QZone;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class HomeDataOkListener implements VolleyRequest.OKListener {
	final HomeFragment fragment;

	HomeDataOkListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (ConstantSettings.RESPONSE_OK == response.getStatus()) {
			QZone[] qZones = (QZone[]) response.getBaseModelList();
			if (qZones != null && qZones.length > 0) {
				// Only the first element is kept; later ones are dropped.
				HomeFragment.qZone = qZones[0];
				fragment.coachTellYouLayout.setVisibility(View.VISIBLE);
			}else{
				fragment.coachTellYouLayout.setVisibility(View.GONE);
			}
		} else {
			fragment.coachTellYouLayout.setVisibility(View.GONE);
		}
	}
}
