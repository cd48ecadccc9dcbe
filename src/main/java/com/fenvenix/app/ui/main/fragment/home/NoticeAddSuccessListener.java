/*
 * Success callback for adding a notice that toasts the server message. Only when the status equals
 * RESPONSE_OK does it also finish MyNoticeAddUI; otherwise the screen stays open with its input.
 */
package com.fenvenix.app.ui.main.fragment.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class NoticeAddSuccessListener implements VolleyRequest.OKListener {
    final MyNoticeAddUI ui;
    
	NoticeAddSuccessListener(MyNoticeAddUI ui) {
	this.ui = ui;
}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			ToastUtil.showMessage(response.getMessage());
			ui.finish();
		} else {
			ToastUtil.showMessage(response.getMessage());
		}
	}
	
}
