/*
 * Passes a tap to the adapter, which shows the booking-type dialog for the appointment captured
 * when this listener was created.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.model.Appointment;

class ShowBookTypeClickListener implements View.OnClickListener {
	final StudentAppointmentAdapter adapter;
	final Appointment appointment;

	ShowBookTypeClickListener(StudentAppointmentAdapter adapter,
			Appointment appointment) {
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		adapter.showBookTypeDialog(appointment);
	}

}
