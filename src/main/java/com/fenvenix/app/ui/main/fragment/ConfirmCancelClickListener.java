/*
 * Confirms a cancellation: on tap it closes the shared two-button dialog and asks the adapter to
 * cancel the appointment that was bound when this listener was built.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.model.Appointment;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

class ConfirmCancelClickListener implements View.OnClickListener {
	final StudentAppointmentAdapter adapter;
	final Appointment appointment;

	ConfirmCancelClickListener(StudentAppointmentAdapter adapter, Appointment appointment) {
		this.adapter = adapter;
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		TwoButtonDialog.getInstance().dismiss();
		adapter.cancelAppointment(appointment);
	}
}
