/*
 * Keeps the calendar state as plain values: the selected day, WEEK or MONTH, and activeStart, with
 * minDate and maxDate fixed. Selecting a day or toggling recentres activeStart on the selected day
 * through showSelected. next and prev move activeStart a week or a month without touching the
 * selection. After each change, views read the rows from getWeeks and per-day flags from isEnabled
 * and isActive.
 */
package com.fenvenix.app.view.calendar.manager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a calendar: the selected day, whether one week or a whole month is shown, which
 * week or month that is, and the range of days that may be selected. Weeks start on Monday.
 */
public class CalendarManager {

	public enum State {
		MONTH, WEEK
	}

	private LocalDate selected;
	private State state;
	private final LocalDate minDate;
	private final LocalDate maxDate;
	// The Monday of the shown week, or the first day of the shown month.
	private LocalDate activeStart;

	/**
	 * selected must not be null, because showSelected reads it at once.
	 */
	public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
		this.selected = selected;
		this.state = state;
		this.minDate = minDate;
		this.maxDate = maxDate;
		showSelected();
	}

	private void showSelected() {
		// Any later selectDay or toggleView calls this, discarding pages moved to with next and
		// prev.
		activeStart = state == State.WEEK ? weekStart(selected) : selected.withDayOfMonth(1);
	}

	private static LocalDate weekStart(LocalDate date) {
		// Stays in the same Monday-to-Sunday week, so a Sunday maps six days back.
		return date.withDayOfWeek(DateTimeConstants.MONDAY);
	}

	public LocalDate getSelectedDay() {
		return selected;
	}

	public boolean isEnabled(LocalDate date) {
		// Both bounds are inclusive.
		return !date.isBefore(minDate) && !date.isAfter(maxDate);
	}

	/**
	 * Selects the day when it is in range and shows its week or month; returns whether it
	 * changed the selection.
	 */
	public boolean selectDay(LocalDate date) {
		if (!isEnabled(date) || date.equals(selected)) {
			return false;
		}
		selected = date;
		showSelected();
		return true;
	}

	/**
	 * Switches between the week and the month of the selected day.
	 */
	public void toggleView() {
		state = state == State.WEEK ? State.MONTH : State.WEEK;
		showSelected();
	}

	private LocalDate activeEnd() {
		// Works for any month length: the first day plus one month, minus one day, is the month's
		// last day, whether the 28th or the 31st.
		return state == State.WEEK ? activeStart.plusDays(6) : activeStart.plusMonths(1).minusDays(1);
	}

	public boolean hasNext() {
		// False as soon as maxDate falls on or before the last shown day.
		return activeEnd().isBefore(maxDate);
	}

	public boolean hasPrev() {
		return activeStart.isAfter(minDate);
	}

	public boolean next() {
		if (!hasNext()) {
			return false;
		}
		activeStart = state == State.WEEK ? activeStart.plusWeeks(1) : activeStart.plusMonths(1);
		return true;
	}

	public boolean prev() {
		if (!hasPrev()) {
			return false;
		}
		// The month arithmetic keeps activeStart on a first day.
		activeStart = state == State.WEEK ? activeStart.minusWeeks(1) : activeStart.minusMonths(1);
		return true;
	}

	/**
	 * Year and month of the shown week (of its Thursday, so a week belongs to the month holding
	 * most of its days) or of the shown month, e.g. "2016年5月".
	 */
	public String getHeaderText() {
		LocalDate date = state == State.WEEK ? activeStart.plusDays(3) : activeStart;
		return date.getYear() + "年" + date.getMonthOfYear() + "月";
	}

	/**
	 * The Monday of each row to show: one row in week state, every week touching the month in
	 * month state.
	 */
	public List<LocalDate> getWeeks() {
		List<LocalDate> weeks = new ArrayList<LocalDate>();
		LocalDate start = weekStart(activeStart);
		LocalDate end = activeEnd();
		// Walks Mondays up to the last shown day. A 31-day month that starts on a Sunday gives six
		// rows, the first starting six days before the 1st.
		for (LocalDate week = start; !week.isAfter(end); week = week.plusWeeks(1)) {
			weeks.add(week);
		}
		return weeks;
	}

	/**
	 * Whether the day belongs to what is shown: any day in week state, a day of the month in
	 * month state.
	 */
	public boolean isActive(LocalDate date) {
		return state == State.WEEK || (date.getYear() == activeStart.getYear()
				&& date.getMonthOfYear() == activeStart.getMonthOfYear());
	}
}
