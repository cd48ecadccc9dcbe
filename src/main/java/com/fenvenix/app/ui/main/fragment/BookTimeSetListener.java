/*
 * Reports the time picked in a time dialog by logging and toasting it as hour:minute without
 * padding, so 9 and 5 show as "9:5".
 */
package com.fenvenix.app.ui.main.fragment;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TimePicker;

import com.fenvenix.app.util.ToastUtil;

class BookTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	
	final BookFragment fragment;
	
	BookTimeSetListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Log.i("time: ", hourOfDay + ":" + minute);
		ToastUtil.showMessage(hourOfDay + ":" + minute);
	}
	
}
