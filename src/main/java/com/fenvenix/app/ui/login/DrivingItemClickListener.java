/*
 * Handles a tap on one row of the driving-school list in SelectAddressDialog. It writes the chosen
 * school's name and id into CompleteCoachInfoUI's drivingSchoolView, then closes the dialog.
 */
package com.fenvenix.app.ui.login;

import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.model.Response.DrivingsResp;
import com.fenvenix.app.view.dialog.SelectAddressDialog;

import java.util.List;

class DrivingItemClickListener implements AdapterView.OnItemClickListener {

	final DrivingsListOkListener parentListener;
	final String[] items;
	final List drivings;

	DrivingItemClickListener(final DrivingsListOkListener parentListener,
			final String[] items, final List drivings) {
		this.parentListener = parentListener;
		this.items = items;
		this.drivings = drivings;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		String item = items[position];
		parentListener.activity.drivingSchoolView.setText(item);
		parentListener.activity.drivingSchoolView
				.setTag(((DrivingsResp) drivings.get(position)).id);
		SelectAddressDialog.getInstance().dismiss();
	}
}
