/*
 * Removes the selected student at the position captured when the listener was made, then asks the
 * screen to re-render its selected students.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.view.View;

class NoticeRemoveClickListener implements View.OnClickListener {
	final MyNoticeAddUI ui;
	final int position;
	
	 NoticeRemoveClickListener(MyNoticeAddUI ui, int position) {
		this.ui = ui;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ui.students.remove(position);
		ui.refreshSelectedStudents();
	}
}
