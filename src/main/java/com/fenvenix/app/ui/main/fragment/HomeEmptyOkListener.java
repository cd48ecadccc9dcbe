/*
 * Success listener for a home request. It reads the status but takes no action for either outcome,
 * so the fragment stays unchanged.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class HomeEmptyOkListener implements VolleyRequest.OKListener {
	final HomeFragment fragment;

	HomeEmptyOkListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (ConstantSettings.RESPONSE_OK == response.getStatus()) {
		}
	}
}
