/*
 * Opens the booking list screen when an appointment row's data area is tapped. The tap is ignored
 * unless start_time is non-null and non-empty. Otherwise the appointment is packed into a Bundle
 * under "APPOINTMENT" and BookListUI is started from the adapter's context.
 */
package com.fenvenix.app.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.ui.book.BookListUI;

class AppointmentClickListener implements View.OnClickListener {

	final AppointmentAdapter adapter;
	final Appointment appointment;

	AppointmentClickListener(AppointmentAdapter adapter, Appointment appointment) {
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(appointment.start_time)) {
			Intent intent = new Intent(adapter.context, BookListUI.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("APPOINTMENT", appointment);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}

	}

}
