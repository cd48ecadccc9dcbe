/*
 * On a failed news request, shows the home screen's empty-news placeholder and hides the
 * refreshing layout, the reverse of what a reply sets.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class HomeNewsErrorListener implements VolleyRequest.WrongListener {

	final HomeFragment fragment;

	HomeNewsErrorListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {
		fragment.newsNullLayout.setVisibility(View.VISIBLE);
		fragment.newsRefreshingLayout.setVisibility(View.GONE);
	}

}
