/*
 * Shows a single notification built from a custom RemoteViews layout with the app logo. One
 * instance is created on the first getInstance call and keeps that first Context, and later
 * contexts passed in are ignored. Calling show again reuses NOTIFICATION_ID, so it replaces the
 * current notification rather than adding another.
 */
package com.fenvenix.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.fenvenix.app.R;

public class UpdateNotifier {

    public static final int NOTIFICATION_ID = 1;
    public static final String DELETE_ACTION = "com.fenvenix.app.notification.NOTIFICATION_DELETED_ACTION";

	 private static final String TAG =UpdateNotifier.class.getSimpleName();

	private static UpdateNotifier instance = null;
	public Notification notification;
	public NotificationManager notificationManager;
	private Context context;
	
	private UpdateNotifier(Context context) {
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.context = context;
	}
	
	public static UpdateNotifier getInstance(Context context) {
		
		if(instance == null) {
			instance = new UpdateNotifier(context);
		}
		
		return instance;
	}

	public void show() {

		context.getResources().getString(R.string.download_apk_tip);
		System.currentTimeMillis();

		RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.layout_notification_view);

		view.setImageViewResource(R.id.update_app_icon,R.drawable.logo_jiaxue);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setContent(view);
		 builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.logo_jiaxue));
		builder.setSmallIcon(R.drawable.logo_jiaxue);
		builder.setWhen(System.currentTimeMillis());
		//设置一个删除事件
		Intent deleteIntent = new Intent(DELETE_ACTION);
		// Dismissing the notification broadcasts DELETE_ACTION; request code NOTIFICATION_ID keeps
		// this PendingIntent distinct from the request-code-0 one below.
		builder.setDeleteIntent(PendingIntent.getBroadcast(context,NOTIFICATION_ID,deleteIntent,0));

		notification =  builder.build();

		notification.contentView = view;

		Intent nullIntent = new Intent("");
		
		PendingIntent nullPendingIntent = PendingIntent.getBroadcast(context, 0, nullIntent, 0);
		notification.contentIntent = nullPendingIntent;
		// Posting under the same id updates the notification in place; anything holding the public
		// notification field sees the latest build.
		notificationManager.notify(NOTIFICATION_ID,notification);
		
	}

}
