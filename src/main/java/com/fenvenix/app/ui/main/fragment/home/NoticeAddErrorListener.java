/*
 * Network error callback for adding a notice; it shows the response's error message as a toast and
 * changes no screen state.
 */
package com.fenvenix.app.ui.main.fragment.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class NoticeAddErrorListener implements VolleyRequest.WrongListener {
	  final MyNoticeAddUI ui;
	 
	  NoticeAddErrorListener(MyNoticeAddUI ui) {
		this.ui = ui;
	}

	@Override
	public void onWrongResponse(ResponseModel response) {
		ToastUtil.showMessage(response.getErrorMsg());
	}
	
}
