/*
 * The work runs in three steps. onPreExecute shows the notification on the UI thread.
 * doInBackground streams the first URL into the file and returns the file, or null. onPostExecute
 * cancels the notification, clears the CheckVersionUtil updating flag, and then either toasts a
 * failure or launches the install intent. A null result covers every failure: a status other than
 * 200 or any I/O error.
 */
package com.fenvenix.app.network.asynctask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import cn.fenvenix.app.R;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.notification.UpdateNotifier;
import com.fenvenix.app.util.CheckVersionUtil;
import com.fenvenix.app.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the given URL into SKY_ROOT_DIR/apk/ while the UpdateNotifier
 * notification shows, then opens the installer on it. The file is kept.
 */
public class DownloadApkTask extends AsyncTask<String, Void, File> {

	private final Context context;

	public DownloadApkTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		UpdateNotifier.getInstance(context).show();
	}

	@Override
	protected File doInBackground(String... urls) {
		// Only the first URL is read, and execute must be given at least one.
		String url = urls[0];
		// A URL whose last segment is app.apk keeps that name. One ending in app.apk?v=2 fails the
		// suffix check and becomes update.apk.
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (!name.endsWith(".apk")) {
			name = "update.apk";
		}
		File file = new File(ConstantSettings.SKY_ROOT_DIR + "/apk/", name);
		// Creates SKY_ROOT_DIR/apk when it is missing. mkdirs also returns false when the
		// directory already exists.
		file.getParentFile().mkdirs();

		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			// Any status other than 200 returns null before the output file is opened, so nothing
			// is written in that case.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = connection.getInputStream();
			// Truncates and overwrites an earlier download of the same name.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			// Only null reaches onPostExecute. Bytes already written stay in the file.
			return null;
		} finally {
			// Runs on every path, including the early non-200 return. The streams are closed first
			// and the connection is released afterwards.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(File file) {
		UpdateNotifier notifier = UpdateNotifier.getInstance(context);
		// Cancelled first, so the notification goes away whether or not the download worked.
		notifier.notificationManager.cancel(UpdateNotifier.NOTIFICATION_ID);
		// The update ends here, so the version can be checked again.
		CheckVersionUtil.getInstance().setIsUpdating(false);
		if (file == null) {
			ToastUtil.showMessage(context.getString(R.string.base_download_failed));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because the stored context may not be an Activity, and starting an activity from
		// a non-Activity context needs a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
