/*
 * Handles a calendar date pick by storing an unpadded year-month-day display string and the
 * LocalDate on BookFragment, then reloading its appointments.
 */
package com.fenvenix.app.ui.main.fragment;

import com.fenvenix.app.view.calendar.CollapseCalendarView;

class BookDateSelectListener implements CollapseCalendarView.OnDateSelectListener {

	final BookFragment fragment;

	BookDateSelectListener(BookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSelected(org.joda.time.LocalDate date) {
		date.toString();
		fragment.filter = date.getYear() + "年" + date.getMonthOfYear()
				+ "月" + date.getDayOfMonth() + "日";
		fragment.selectedDate = date;
		fragment.refreshAppointments();
		
	}

}
