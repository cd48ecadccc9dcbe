/*
 * Handles the cancel button of a booking dialog by writing one info log line; no fragment state
 * changes.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.DialogInterface;
import android.util.Log;

class BookDialogCancelListener implements DialogInterface.OnClickListener {
	
	final BookFragment fragment;
	
	BookDialogCancelListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i("time: ", "取消");
	}

}
