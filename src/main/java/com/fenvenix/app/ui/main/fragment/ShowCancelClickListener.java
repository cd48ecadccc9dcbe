package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.model.Appointment;

/**
 * Opens the cancel confirmation for the appointment bound to this row.
 */
class ShowCancelClickListener implements View.OnClickListener {
	final AppointmentAdapter2 adapter;
	final Appointment appointment;

	ShowCancelClickListener(AppointmentAdapter2 adapter,
			Appointment appointment) {
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		adapter.showCancelDialog(appointment);
	}
}
