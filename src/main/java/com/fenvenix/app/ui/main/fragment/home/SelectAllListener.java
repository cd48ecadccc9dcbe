/*
 * Applies the select-all box state to every ITEM bean in the screen's student list, leaving header
 * rows untouched, then hands the same list back to the adapter to redraw.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.widget.CompoundButton;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

	final MyStudentListUI ui;
	
	SelectAllListener(MyStudentListUI ui) {
		this.ui = ui;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (MyStudentBean bean : ui.students) {
			if (bean.type == MyStudentBean.ITEM) {
				bean.setSelect(isChecked);
			}
		}
		ui.adapter.setStudents(ui.students);
	}
	 
}
