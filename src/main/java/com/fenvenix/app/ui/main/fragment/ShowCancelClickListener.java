/*
 * Passes a tap to the adapter so that it shows its cancel dialog for the appointment bound to this
 * listener at construction.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.model.Appointment;

class ShowCancelClickListener implements View.OnClickListener {
	final StudentAppointmentAdapter adapter;
	final Appointment appointment;

	ShowCancelClickListener(StudentAppointmentAdapter adapter,
			Appointment appointment) {
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		adapter.showCancelDialog(appointment);
	}
}
