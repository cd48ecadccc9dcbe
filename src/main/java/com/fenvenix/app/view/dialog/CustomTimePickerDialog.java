/*
 * Time picker dialog that passes each picker change to an optional extra listener and runs no stop
 * handling of its own.
 */
package com.fenvenix.app.view.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class CustomTimePickerDialog extends TimePickerDialog {

	/**
	 * Stays null when the first constructor is used, and then changes are not forwarded anywhere.
	 */
	private TimePicker.OnTimeChangedListener onTimeChangedListener;

	public CustomTimePickerDialog(Context context, OnTimeSetListener callBack, int hour, int minute, boolean is24HView) {
		super(context, callBack, hour, minute, is24HView);
	}

	public CustomTimePickerDialog(Context context, OnTimeSetListener callBack, TimePicker.OnTimeChangedListener onTimeChangedListener, int hour, int minute, boolean is24HView) {
		super(context, callBack, hour, minute, is24HView);
		this.onTimeChangedListener = onTimeChangedListener;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		if (onTimeChangedListener != null) {
			onTimeChangedListener.onTimeChanged(view, hourOfDay, minute);
		}
	}

	/**
	 * Left empty, so the superclass onStop does not run when the dialog stops.
	 */
	@Override
	protected void onStop() {
	}
}
