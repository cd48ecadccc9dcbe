/*
 * Receives failed driving-school requests for the my screen and ignores them, so the stored
 * driving name stays unchanged.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class MyDrivingErrorListener implements VolleyRequest.WrongListener {
	
	final MyFragment fragment;
	
	MyDrivingErrorListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {
	}

}
