/*
 * Writes a row checkbox's state into the bean at the position captured when the row was bound, so
 * the selection lives in the bean, not in the recycled view.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.widget.CompoundButton;

class StudentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MyStudentAdapter adapter;
	final int position;
	
	StudentCheckListener(MyStudentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.getItem(position).setSelect(isChecked);
	}
	
}
