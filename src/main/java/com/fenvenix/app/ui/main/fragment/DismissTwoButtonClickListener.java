/*
 * Closes the shared two-button dialog on tap and does nothing else; onClick never uses the stored
 * adapter.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

class DismissTwoButtonClickListener implements View.OnClickListener {
	final StudentAppointmentAdapter adapter;

	DismissTwoButtonClickListener(StudentAppointmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TwoButtonDialog.getInstance().dismiss();
	}

}
