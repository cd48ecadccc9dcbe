/*
 * Shows centered messages to the user from any thread by posting work to the main looper and
 * reusing one shared Toast. Each overload ends in a two-argument form that, under a shared lock,
 * updates the existing toast's text and duration or creates the toast from the application
 * context, then centers and shows it.
 */
package com.fenvenix.app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.fenvenix.app.SkyApplication;

/**
 * 
 * 向用户发送本地提示的类
 * 
 */
public class ToastUtil {
	/**
	 * Bound to the main looper so the posted runnables run on the UI thread whatever thread calls
	 * showMessage.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Created on the first message and reused afterwards, so a new message replaces the text
	 * shown.
	 */
	static Toast toast = null;
	static Object synObj = new Object();

	public ToastUtil() {

	}

	/**
	 * 显示应用程序的消息
	 * 
	 * @param message
	 */
	public static void showMessage(final String message) {
		showMessage(message, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final int strId) {
		showMessage(strId, Toast.LENGTH_SHORT);
	}

	/**
	 * 
	 * 显示应用程序的消息
	 * 
	 * @param message
	 * @param duration
	 */
	public static void showMessage(final CharSequence message, final int duration) {
		// A null or empty message is only logged as a warning, and nothing is shown.
		if (message != null && !message.equals("")) {
			handler.post(new Runnable() {
				public void run() {
					synchronized (synObj) {
						if (toast != null) {
							toast.setText(message);
							toast.setDuration(duration);
						} else {
							toast = Toast.makeText(SkyApplication.getInstance()
									.getApplicationContext(), message, duration);
						}
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		} else {
			// 如果出错则记录下日志信息
			LogUtil.w("[ToastUtil] response message is null.");
		}
	}

	/**
	 * 
	 * 显示应用程序的消息
	 * 
	 * @param message
	 * @param duration
	 */
	public static void showMessage(final int strId, final int duration) {
		handler.post(new Runnable() {
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(strId);
						toast.setDuration(duration);
					} else {
						toast = Toast.makeText(SkyApplication.getInstance()
								.getApplicationContext(), strId, duration);
					}
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
	}

}
