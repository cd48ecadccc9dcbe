/*
 * Failure listener for a home request that ignores the reply, showing nothing and leaving the
 * fragment as it was.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class HomeEmptyWrongListener implements VolleyRequest.WrongListener {
	final HomeFragment fragment;

	HomeEmptyWrongListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {

	}
}
