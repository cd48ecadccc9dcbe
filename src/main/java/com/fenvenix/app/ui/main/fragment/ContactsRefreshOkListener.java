/*
 * On a successful contacts refresh it starts a new LoadContactsTask on the fragment to reload the
 * list. On any other status it only shows the server's message.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class ContactsRefreshOkListener implements VolleyRequest.OKListener {
	final ContactsFragment fragment;

	ContactsRefreshOkListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (ConstantSettings.RESPONSE_OK == response.getStatus()) {
			fragment.new LoadContactsTask().execute();
		} else {
			ToastUtil.showMessage(response.getMessage());
		}
	}
}
