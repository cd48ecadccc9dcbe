/*
 * Receives failed school-coach requests for the my screen and ignores them, leaving the stored
 * coach name and coachText unchanged.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class MySchoolCoachErrorListener implements VolleyRequest.WrongListener {
	
	final MyFragment fragment;
	
	MySchoolCoachErrorListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {

	}

}
