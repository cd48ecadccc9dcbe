/*
 * Backs the "sms" authority with an in-memory SQLite table and routes every URI to that one table.
 * Queries, updates and deletes run under the provider's lock. Insert holds the lock only for the
 * write and then notifies observers of the new row's URI.
 */
package com.fenvenix.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * A stand-in for the device's SMS store (the content provider content://sms of the phone's
 * messaging app), which Robolectric does not have; it is part of the host, not of the app. It keeps
 * the messages in an in-memory table with the provider's columns and tells the observers of
 * content://sms of each new one, as the device does when a message arrives.
 */
public class SmsInbox extends ContentProvider {

    /** Puts a fresh, empty inbox on the device for the running test. */
    public static SmsInbox install() {
        // Each call builds a new provider with an empty table under the "sms" authority.
        return Robolectric.setupContentProvider(SmsInbox.class, "sms");
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives in memory and disappears with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER DEFAULT 0,"
                + " address TEXT, body TEXT, date INTEGER, read INTEGER DEFAULT 0, type INTEGER DEFAULT 1,"
                + " status INTEGER DEFAULT -1, locked INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        synchronized (this) {
            id = db.insert("sms", null, values);
        }
        // insert returns -1 when the row cannot be added, and the returned URI then ends in -1.
        Uri row = ContentUris.withAppendedId(uri, id);
        // Notifying outside the lock means observers that query from another thread are not held
        // waiting behind this insert.
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("sms", values, selection, selectionArgs);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("sms", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // The same type is reported for every URI.
        return "vnd.android-dir/mms-sms";
    }
}
