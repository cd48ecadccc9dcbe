/*
 * Receives the server's reply to a coach head-picture update. It keeps the uploaded URL only on
 * RESPONSE_OK, but it always shows the server message, closes the loading dialog and leaves the
 * crop screen.
 */
package com.fenvenix.app.ui;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class HeadPicUpdateListener implements VolleyRequest.OKListener {
	final CropImageUI activity;

	HeadPicUpdateListener(CropImageUI activity) {
		this.activity = activity;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			// activity.imageUrl was set by UploadCallBack before the update request was sent.
			activity.getShareManager().setHeadPic(activity.imageUrl);
		}
		ToastUtil.showMessage(response.getMessage());
		activity.loadingDialog.cancel();
		activity.finish();

	}
}
