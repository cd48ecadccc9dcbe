/*
 * Watches the system SMS store and passes the newest inbox message to registered listeners. init
 * creates the single instance and registers a content observer on the SMS URI. Each change runs
 * dumpSmsTable, which reads the latest inbox row and hands its address and body to onReceive,
 * which calls every attached listener in turn. attach, detach and onReceive share the listener
 * list under the instance lock.
 */
package com.fenvenix.app.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.Telephony.Sms;

import java.util.ArrayList;
import java.util.Iterator;

public class SMSReceiverObserver {

	private static final String TAG = SMSReceiverObserver.class.getSimpleName();
	private static SMSReceiverObserver sInstance;

	public static void init(Context app) {
		sInstance = new SMSReceiverObserver(app);
	}

	/**
	 * Returns null until init has been called.
	 */
	public static SMSReceiverObserver getInstance() {
		return sInstance;
	}

	final Context mContext;
	private final ArrayList<OnSmsReceiverListener> mObservers;
	/**
	 * Non-null only while onReceive is dispatching.
	 */
	private Iterator<OnSmsReceiverListener> mIterator;

	private ContentObserver mContentObserver;

	private SMSReceiverObserver(Context context) {
		mContext = context;
		mObservers = new ArrayList<OnSmsReceiverListener>();

		// With no Handler, onChange runs on the thread that delivers the change, so listeners are
		// called off the main thread.
		mContentObserver = new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				dumpSmsTable(mContext);
			}
		};

		// Passing true also reports changes to URIs below the SMS URI, such as individual message
		// rows.
		mContext.getContentResolver().registerContentObserver(
				Sms.CONTENT_URI, true, mContentObserver);
	}

	public synchronized void attach(OnSmsReceiverListener listener) {
		mObservers.add(listener);
	}

	public synchronized void detach(OnSmsReceiverListener listener) {
		// mIterator is set only inside onReceive, which holds the lock, so this branch is reached
		// only when a listener detaches from within its own callback; removing through the
		// iterator avoids a ConcurrentModificationException.
		if (mIterator != null) {
			mIterator.remove();
		} else {
			mObservers.remove(listener);
		}
	}

	public synchronized void onReceive(String from, String body) {
		mIterator = mObservers.iterator();
		try {
			while (mIterator.hasNext()) {
				mIterator.next().onReceive(from, body);
			}
		} finally {
			mIterator = null;
		}
	}

	/**
	 * These indices must match the order of SMS_PROJECTION; for example, index 3 reads Sms.BODY.
	 */
	final static int COLUMN_ID = 0;
	final static int COLUMN_THREAD_ID = 1;
	final static int COLUMN_SMS_ADDRESS = 2;
	final static int COLUMN_SMS_BODY = 3;
	final static int COLUMN_SMS_DATE = 4;
	final static int COLUMN_SMS_READ = 5;
	final static int COLUMN_SMS_TYPE = 6;
	final static int COLUMN_SMS_STATUS = 7;
	final static int COLUMN_SMS_LOCKED = 8;
	final static int COLUMN_SMS_ERROR_CODE = 9;
	final static String[] SMS_PROJECTION = new String[] { Sms._ID,
			Sms.THREAD_ID, Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.READ,
			Sms.TYPE, Sms.STATUS, Sms.LOCKED, Sms.ERROR_CODE };

	final static int DATE = 1;

	public void dumpSmsTable(Context context) {
		// The limit is appended to the sort clause, so at most one row comes back, the inbox
		// message with the highest id, and the loop below runs at most once.
		final Cursor cursor = context.getContentResolver().query(
				Sms.CONTENT_URI,
				SMS_PROJECTION,
				Sms.TYPE + "=?",
				new String[] { String
						.valueOf(Sms.MESSAGE_TYPE_INBOX) },
				Sms._ID + " DESC LIMIT 1");

		try {
			// No listener is called when the query fails or the inbox is empty.
			if (cursor == null || !cursor.moveToFirst())
				return;

			do {

				String body = cursor.getString(COLUMN_SMS_BODY);
				String from = cursor.getString(COLUMN_SMS_ADDRESS);
				onReceive(from, body);

			} while (cursor.moveToNext());

		} finally {
			if (cursor != null)
				cursor.close();
		}

	}

	public static interface OnSmsReceiverListener {
		void onReceive(String from, String content);
	}
}
