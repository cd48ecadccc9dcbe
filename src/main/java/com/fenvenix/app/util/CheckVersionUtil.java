/*
 * Asks the server whether a newer app build exists and offers to download it. checkVersionCode on
 * the shared instance records the context. If no check is running, it sets isUpdating and sends a
 * request carrying the local version code. The response callback compares versions and shows
 * either an update dialog or a toast. It clears isUpdating on every outcome except choosing to
 * update now, so later checks stay blocked while a download task runs.
 */
package com.fenvenix.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.fenvenix.app.R;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.AndroidUpdateResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.req.AndroidUpdateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.network.asynctask.DownloadApkTask;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.dialog.UpdateVersionDialog;

import java.util.List;

public class CheckVersionUtil {
	private static CheckVersionUtil sInstance;
	/**
	 * Holds the context of the latest call; the dialogs and the download task use it, and it is
	 * replaced on each check.
	 */
	Context mContext;
	private boolean isShowDialog;
	private boolean isShowNotify;
	public boolean isUpdating;
	private long lastCheckTime;

	public static synchronized CheckVersionUtil getInstance() {
		if (null == sInstance) {
			sInstance = new CheckVersionUtil();
		}
		return sInstance;
	}

	private CheckVersionUtil() {
	}

	public void checkVersionCode(Context context, boolean isShowDialog) {
		mContext = context;
		setShowDialog(isShowDialog);
		setShowNotify(true);
		// The busy flag keeps overlapping checks from opening several dialogs; while one is
		// running, a toast appears only if the caller asked for dialogs.
		if (!isUpdating()) {
			setIsUpdating(true);
			lastCheckTime = System.currentTimeMillis();
			getAndroidUpdate();
		} else {
			if (isShowDialog()) {
				ToastUtil.showMessage("正在进行版本更新");
			}
		}
	}

	LoadingDialog loadingDialog;

	private void getAndroidUpdate() {
		loadingDialog = new LoadingDialog(mContext, "正在检查版本...");
		loadingDialog.show();
		// Kept final so the response callback can compare the server's version code against it.
		final int versionCode = AndroidUtils.getAppVersionCode(mContext);
		AndroidUpdateReq req = new AndroidUpdateReq(String.valueOf(versionCode),"android");
		VolleyRequest.getAndroidUpdate(mContext, req, new VolleyRequest.OKListener() {

			@Override
			public void onOKResponse(final ResponseModel response) {
				boolean res = false;
				if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
					final AndroidUpdateResp resp = (AndroidUpdateResp) response
							.getBaseModel();
					if (resp != null && resp.getVersionCode() > versionCode) {
						res = true;
						StringBuffer buffer = new StringBuffer();
						List<String> list = resp.getContent();
						// Builds the dialog body as a heading followed by the items, separated by
						// "<br/>" with no break after the last one; an empty or missing list
						// leaves the body empty.
						if (list != null && list.size() > 0) {
							buffer.append("本次更新内容包括:");
							buffer.append("<br/>");
							for (int i = 0; i < list.size(); i++) {
								buffer.append(list.get(i));
								if (i != list.size() -1) {
									buffer.append("<br/>");
								}
							}
						}
						String title = "最新版本：驾学助手 " + resp.getVersion();
						UpdateVersionDialog.getInstance().showDialog(mContext,
								title, buffer.toString(),
								mContext.getString(R.string.update_later),
								mContext.getString(R.string.update_now), true,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										UpdateVersionDialog.getInstance()
												.dismiss();
										setIsUpdating(false);
									}
								}, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// isUpdating is not cleared here, so new checks are
										// refused while the download proceeds.
										UpdateVersionDialog.getInstance()
												.dismiss();
										new DownloadApkTask(mContext)
												.execute(resp.getUrl());
									}
								}, new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										setIsUpdating(false);
									}
								});
					}
				}
				// Reached when the status is not OK, the body is missing, or the server version is
				// not newer; the server message is shown and checking is unlocked.
				if (!res) {
					ToastUtil.showMessage(response.getMessage());
					// 无需更新时释放检查状态，允许再次检查
					setIsUpdating(false);
				}
				loadingDialog.dismiss();
			}
		}, new VolleyRequest.WrongListener() {

			@Override
			public void onWrongResponse(ResponseModel response) {
				// Failed requests also release the flag, so a later check can run.
				loadingDialog.dismiss();
				ToastUtil.showMessage(response.getErrorMsg());
				setIsUpdating(false);
			}
		});
	}

	public boolean isUpdating() {
		return isUpdating;
	}

	public void setIsUpdating(boolean isUpdating) {
		this.isUpdating = isUpdating;
	}

	public boolean isShowDialog() {
		return isShowDialog;
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public boolean isShowNotify() {
		return isShowNotify;
	}

	public void setShowNotify(boolean isShowNotify) {
		this.isShowNotify = isShowNotify;
	}
}
