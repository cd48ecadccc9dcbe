/*
 * Receives the xUtils multipart upload reply for the crop screen. On HTTP 200 with an OK status,
 * it reads the image URL from the JSON "result" object into the activity. It then starts the coach
 * or student head update based on the stored user type. Every other outcome shows a message and
 * dismisses the loading dialog.
 */
package com.fenvenix.app.ui;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.BaseResponse;
import com.fenvenix.app.model.UploadFileModel;
import com.fenvenix.app.util.LogUtil;
import com.fenvenix.app.util.ToastUtil;

import org.json.JSONObject;

class UploadCallBack extends RequestCallBack<String> {
	final CropImageUI activity;

	UploadCallBack(CropImageUI activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		LogUtil.i("conn...");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Both branches log the same "current/total" bytes, whether the transfer is an upload or a
		// download.
		if (isUploading) {
			LogUtil.i(current + "/" + total);
		} else {
			LogUtil.i(current + "/" + total);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtil.i(responseInfo.result);
		// Other HTTP codes show the raw response body as the message.
		if (responseInfo.statusCode == 200) {
			Gson gson = new Gson();
			// The body is parsed twice: first as BaseResponse for the status and message, then as
			// a JSONObject to pull out the nested "result".
			BaseResponse baseResponse = gson.fromJson(responseInfo.result,
					BaseResponse.class);
			if (baseResponse.getStatus() == ConstantSettings.RESPONSE_OK) {
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					LogUtil.i(jo.getJSONObject("result").toString());
					UploadFileModel uploadFileModel = gson.fromJson(
							jo.getJSONObject("result").toString(),
							UploadFileModel.class);
					// This must be set before the update call, because both update paths send and
					// store activity.imageUrl.
					activity.imageUrl = uploadFileModel.getImg_url();
					if (activity.getShareManager().isCoach()) {
						activity.updateCoachHead();
					} else {
						activity.updateStudentHead();
					}

				} catch (Exception e) {
					// This is reached if "result" is missing or not an object, or if the model is
					// null. The dialog is dismissed, but the screen stays open.
					ToastUtil.showMessage(baseResponse.getMessage());
					activity.loadingDialog.dismiss();
					e.printStackTrace();
				}
			}else {
				ToastUtil.showMessage(baseResponse.getMessage());
				activity.loadingDialog.dismiss();
			}
		} else {
			ToastUtil.showMessage(responseInfo.result);
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showMessage(msg);
		// On a transport failure, xUtils's message is shown and the screen stays open for another
		// save.
		activity.loadingDialog.dismiss();
	}
}
