package com.fenvenix.app.view.calendar.utils;

import org.b.a.u;

public class DateUtil {

	public static boolean isCurrentMonth (u first, u second)
	{
		// Neither argument is null-checked; a null first or second throws NullPointerException.
		return first.e(15).q() == second.q();
	}
}
