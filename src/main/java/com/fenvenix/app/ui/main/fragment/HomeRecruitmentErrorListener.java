/*
 * On a failed recruitment request, shows the home screen's empty-recruitment placeholder and hides
 * the refreshing layout, mirroring the news error handling.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class HomeRecruitmentErrorListener implements VolleyRequest.WrongListener {

	final HomeFragment fragment;

	HomeRecruitmentErrorListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {
		fragment.recruitmentNullLayout.setVisibility(View.VISIBLE);
		fragment.recruitmentRefreshingLayout.setVisibility(View.GONE);
	}

}
