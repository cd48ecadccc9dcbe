/*
 * Simulates an incoming SMS on a background thread. After a one-second pause, it writes a fixed
 * sender and verification-code text into the system SMS store as a read inbox message. It then
 * posts a status-bar notification that opens the stock messaging compose screen for that address.
 * Because the row is an inbox message, SMSReceiverObserver also sees it and passes it to its
 * listeners.
 */
package com.fenvenix.app.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * 模拟收到一条短信，提供给测试使用。
 */
public class SendSMSUtils {
	private static final String TAG = SendSMSUtils.class.getSimpleName();

	public static void sendSimulationSms(final Context context) {

		new Thread() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				try {
					NotificationManager nm = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

					String address = "10000000000086";
					String body = "您的验证码为：397863，请于10分钟内进行验证，谢谢。【教练助手】";
					
					// The pause runs before the insert, so the message appears about a second
					// after this call returns.
					Thread.sleep(1000);

					// 下面开始是把短信插入到系统短信库中
					ContentResolver resolver = context.getContentResolver();
					Uri uri = Uri.parse("content://sms");
					ContentValues values = new ContentValues();

					values.put("address", address);
					values.put("date", System.currentTimeMillis());
					// Type 1 is the inbox type, which matches the filter in
					// SMSReceiverObserver.dumpSmsTable; read 1 stores the message as already read.
					values.put("type", 1);
					values.put("read", 1);
					values.put("body", body);
					resolver.insert(uri, values); // 把短信插入到短信库中（系统库）



					
					final Intent intent = new Intent();
					// Targets the stock messaging app's compose activity by explicit class name.
					intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
					intent.setType("vnd.android-dir/mms-sms");
					intent.setData(Uri.parse("content:" + address));
					// NEW_TASK is needed because the activity is started from outside an Activity
					// context.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
					Notification notification;
					// API 11 及以上才使用
					if (Build.VERSION.SDK_INT >= 11) {
						PendingIntent contentIntent  = PendingIntent.getActivity(context, 0, intent, 0);
						notification = new Notification.Builder(context)
						.setContentTitle(address)
						.setContentText(body)
						.setSmallIcon(android.R.drawable.stat_notify_chat)
						.setContentIntent(contentIntent)
						.build();
					} else {
						// API levels below 11 use the legacy constructor and setLatestEventInfo.
						notification = new Notification(android.R.drawable.stat_notify_chat, address, System.currentTimeMillis());
						PendingIntent contentIntent  = PendingIntent.getActivity(context, 0, intent, 0);
						notification.setLatestEventInfo(context, address, body, contentIntent);
					}

					// 设置notification的属性
					long when = System.currentTimeMillis();
					notification.icon = android.R.drawable.stat_notify_chat;
					notification.tickerText = body;
					notification.when = when;
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND;
					notification.defaults = Notification.DEFAULT_VIBRATE;
					notification.defaults = Notification.DEFAULT_ALL;

					// A later call with the same id 0 replaces this notification instead of adding
					// another.
					nm.notify(0, notification); // 以 id 0 发出通知
				
				} catch (Exception e) {
					// Any exception ends the thread after printing its stack trace, and nothing
					// reaches the caller.
					e.printStackTrace();
				}
			}
			
			
		}.start();

	}
}
