/*
 * Says whether the date fifteen days after first falls in second's month, ignoring the year: 20
 * January plus 15 days is 4 February, which matches any February.
 */
package com.fenvenix.app.view.calendar.utils;

import org.joda.time.LocalDate;

public class DateUtil {

	public static boolean isCurrentMonth (LocalDate first, LocalDate second)
	{
		return first.plusDays(15).getMonthOfYear() == second.getMonthOfYear();
	}
}
