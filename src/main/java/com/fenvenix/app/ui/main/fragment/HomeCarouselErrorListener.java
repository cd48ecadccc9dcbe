/*
 * Receives failed carousel requests for the home screen and ignores them, leaving carouselFigures
 * untouched.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class HomeCarouselErrorListener implements VolleyRequest.WrongListener {

	final HomeFragment fragment;

	HomeCarouselErrorListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {

	}

}
