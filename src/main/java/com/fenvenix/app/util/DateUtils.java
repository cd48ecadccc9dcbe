/*
 * All methods work through Calendar in the device's default time zone. getTimeOfDay is the one
 * primitive that pins a date to a clock time on the same calendar day; the bucket bounds and
 * getIntervalDay's midnight normalisation reuse it. addNDay shifts by calendar days, and
 * getDateString reformats timestamp text for lists.
 */
package com.fenvenix.app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic and the bounds of the three booking time buckets of a day: morning 6:00-11:59:59,
 * noon 12:00-17:59:59, night 18:00-23:59:59.
 */
public class DateUtils {

	/**
	 * 获取某天某时刻的时间
	 */
	private static Date getTimeOfDay(Date date, int hour, int minute, int second) {
		// Only hour, minute, second and millisecond are overwritten, so the input's year, month
		// and day are kept: any time of a day with (11, 59, 59) gives 11:59:59.000 of that same
		// day.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date getMorningStart(Date date) {
		return getTimeOfDay(date, 6, 0, 0);
	}

	/**
	 * Ends carry zero milliseconds, so a time such as 11:59:59.500 lies after getMorningEnd.
	 */
	public static Date getMorningEnd(Date date) {
		return getTimeOfDay(date, 11, 59, 59);
	}

	public static Date getNoonStart(Date date) {
		return getTimeOfDay(date, 12, 0, 0);
	}

	public static Date getNoonEnd(Date date) {
		return getTimeOfDay(date, 17, 59, 59);
	}

	public static Date getNightStart(Date date) {
		return getTimeOfDay(date, 18, 0, 0);
	}

	public static Date getNightEnd(Date date) {
		return getTimeOfDay(date, 23, 59, 59);
	}

	/**
	 * 加上n天
	 */
	public static Date addNDay(Date date, int n) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Adding to DAY_OF_MONTH rolls over into the next month or year, a negative n goes back,
		// and the clock time is kept.
		c.add(Calendar.DAY_OF_MONTH, n);
		return c.getTime();
	}

	/**
	 * 7天后的同一时刻
	 */
	public static Date get7Day(Date date) {
		return addNDay(date, 7);
	}

	/**
	 * 两个日期相隔的天数（按日历日计，end 在 start 之前为负数）
	 */
	public static int getIntervalDay(Date start, Date end) {
		// Both dates are cut to local midnight first, so only calendar days count: 23:00 on one
		// day to 01:00 on the next gives 1.
		Calendar s = Calendar.getInstance();
		s.setTime(getTimeOfDay(start, 0, 0, 0));
		Calendar e = Calendar.getInstance();
		e.setTime(getTimeOfDay(end, 0, 0, 0));
		// Offsets added so a daylight-saving day still counts as one whole day.
		long startMs = s.getTimeInMillis() + s.get(Calendar.ZONE_OFFSET) + s.get(Calendar.DST_OFFSET);
		long endMs = e.getTimeInMillis() + e.get(Calendar.ZONE_OFFSET) + e.get(Calendar.DST_OFFSET);
		// Integer division truncates toward zero. Three days apart gives 259,200,000 / 86,400,000
		// = 3, and an end before the start gives a negative count.
		return (int) ((endMs - startMs) / (24 * 60 * 60 * 1000L));
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 格式的时间转成列表显示的格式。type 3：yyyy-MM-dd HH:mm。
	 * Text that does not parse, or another type, is returned as given.
	 */
	public static String getDateString(String dateString, int type) {
		// Null or empty input returns "" rather than the input itself.
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}
		if (type == 3) {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
				// Only the seconds are dropped, so a time part of 08:30:15 becomes 08:30.
				return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dateString;
	}
}
