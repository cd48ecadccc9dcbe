/*
 * Handles a network reply for a booking request by reloading the fragment's appointments; the
 * reload runs whatever status code the reply carries.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class BookOkListener implements VolleyRequest.OKListener {
	
	final BookFragment fragment;
	
	BookOkListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {

		}
		fragment.refreshAppointments();
	}

}
