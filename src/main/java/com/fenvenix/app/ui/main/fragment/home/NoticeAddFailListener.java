/*
 * Network error callback for adding a notice; like the error listener, it only toasts the
 * response's error message.
 */
package com.fenvenix.app.ui.main.fragment.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class NoticeAddFailListener implements VolleyRequest.WrongListener {
	final MyNoticeAddUI ui;
	
	 NoticeAddFailListener(MyNoticeAddUI ui) {
		this.ui = ui;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {
		ToastUtil.showMessage(response.getErrorMsg());
	}
	
}
