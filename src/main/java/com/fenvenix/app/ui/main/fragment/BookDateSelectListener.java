package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.view.calendar.CollapseCalendarView;

class BookDateSelectListener implements CollapseCalendarView.OnDateSelectListener {

	final BookFragment fragment;

	BookDateSelectListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSelected(org.b.a.u date) {
		date.toString();
		fragment.filter = date.o() + "年" + date.q()
				+ "月" + date.t() + "日";
		// Both fields are set before the refresh so it reads the new date.
		fragment.selectedDate = date;
		fragment.refreshAppointments();
		
	}

}
