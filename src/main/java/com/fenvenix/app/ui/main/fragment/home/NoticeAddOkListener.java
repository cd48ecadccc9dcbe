/*
 * Success callback for adding a notice that toasts the server message. Both sides of the
 * RESPONSE_OK check show the same message, and the screen stays open.
 */
package com.fenvenix.app.ui.main.fragment.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class NoticeAddOkListener implements VolleyRequest.OKListener {
	 final MyNoticeAddUI ui;
    
	 NoticeAddOkListener(MyNoticeAddUI ui) {
		this.ui = ui;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			ToastUtil.showMessage(response.getMessage());
		} else {
			ToastUtil.showMessage(response.getMessage());
		}
	}
	
}
