/*
 * Handles one option of the booking-type dialog. It closes the shared dialog and opens
 * StudentBookLearnUI with booking type "1", the adapter's booking date and the appointment's time
 * bucket as extras.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.view.View;

import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.ui.book.StudentBookLearnUI;
import com.fenvenix.app.view.dialog.SelectBookTypeDialog;

class BookTypeOneClickListener implements View.OnClickListener {
	final StudentAppointmentAdapter adapter;
	final Appointment appointment;

	BookTypeOneClickListener(StudentAppointmentAdapter adapter,
			Appointment appointment) {
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		SelectBookTypeDialog.getInstance().dismiss();
		Intent intent = new Intent(adapter.context, StudentBookLearnUI.class);
		// The type is passed as the string "1", not a number; the other two booking-type listeners
		// differ only in this value.
		intent.putExtra("BOOK_TYPE", "1");
		intent.putExtra("BOOK_DATE", adapter.bookDate);
		intent.putExtra("BOOK_TIME_BUCKET", appointment.type);
		adapter.context.startActivity(intent);
	}
}
