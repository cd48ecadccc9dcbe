/*
 * Receives failed booking requests and ignores them, leaving the booking fragment's list and views
 * as they were.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class BookErrorListener implements VolleyRequest.WrongListener {
	
	final BookFragment fragment;
	
	BookErrorListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {
	}

}
