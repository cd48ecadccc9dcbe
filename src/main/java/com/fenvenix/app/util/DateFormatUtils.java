/*
 * Converts date strings between the dash patterns and the Chinese 年月日 patterns, and derives times
 * and hour buckets from them. Most methods share the static formatters, which use the default
 * locale and time zone. They return "", null or 0 for empty or unparseable input. Parsing reads
 * from the start of the string and may ignore trailing text, so a date-only pattern also accepts a
 * full date-time string.
 */
package com.fenvenix.app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

	final static SimpleDateFormat sdfDefault = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	final static SimpleDateFormat sdfHHmm = new SimpleDateFormat("HH:mm");
	final static SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");
	final static SimpleDateFormat sdfMinute = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm");
	final static SimpleDateFormat sdfDayCN = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * 将 yyyy-MM-dd 格式的日期转换为 yyyy年MM月dd日 格式
	 *
	 * @param dateString
	 *            yyyy-MM-dd 格式的日期
	 */
	public static String getBirthday(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		return new SimpleDateFormat("yyyy年MM月dd日").format(date);
	}

	/**
	 * 将 yyyy年MM月dd日 HH:mm 格式的时间转换为 yyyy-MM-dd HH:mm:ss 格式
	 *
	 * @param dateString
	 *            yyyy年MM月dd日 HH:mm 格式的时间
	 */
	public static String getDefaultDate(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}
		Date date = null;
		try {
			// The parsed pattern has no seconds, so the output always ends in ":00", for example
			// "08:30" becomes "08:30:00".
			date = sdfMinute.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		return sdfDefault.format(date);
	}

	/**
	 * 将日期格式化为 yyyy-MM-dd HH:mm:ss 格式
	 *
	 * @param date
	 *            要格式化的日期
	 */
	public static String getDefaultDate(Date date) {
		return sdfDefault.format(date);
	}

	/**
	 * Empty input gives the current moment rather than null; a malformed string still yields null.
	 */
	public static Date getDefautBirthdayDate(String dateString) {
		Date date = null;
		if (TextUtils.isEmpty(dateString)) {
			date = new Date();
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date = format.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * 解析 yyyy年MM月dd日 格式的日期
	 *
	 * @param dateString
	 *            yyyy年MM月dd日 格式的日期
	 */
	public static Date getDate(String dateString) {
		Date date = null;
		if (TextUtils.isEmpty(dateString)) {
			return date;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			date = format.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}


	/**
	 * 将 yyyy-MM-dd 格式的日期转换为 yyyy-MM-dd HH:mm:ss 格式
	 *
	 * @param dateString
	 *            yyyy-MM-dd 格式的日期
	 */
	public static String getDayFormat(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}
		Date date = null;
		try {
			date = sdfDay.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		return sdfDefault.format(date);
	}


	/**
	 * 返回 yyyy年MM月dd日 格式的日期加星期几
	 */
	public static String getCNDateAndWeekDay(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return "";
		}
		Date dateDay = null;
		Date dateDft = null;
		try {
			// The day part comes from the date-only parse and the weekday name from the full
			// date-time parse; "EEEE" spells the weekday in the default locale.
			dateDay = sdfDay.parse(dateString);
			dateDft = sdfDefault.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
		return sdfDayCN.format(dateDay) + " " + dateFm.format(dateDft);
	}

	/**
	 * 解析 yyyy-MM-dd 格式的日期
	 *
	 * @param dateString
	 *            yyyy-MM-dd 格式的日期
	 */
	public static Date getDateByString(String dateString) {
		Date date = null;
		if (TextUtils.isEmpty(dateString)) {
			return date;
		}
		try {
			date = sdfDay.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Truncates to midnight by a round trip: an input at 15:20:00 becomes the same day at 00:00:00
	 * through getDayFormat, then is parsed back as a date-only Date.
	 */
	public static Date getDateByAllString(String dateString) {
		Date date = null;
		String dayString = DateFormatUtils.getDayFormat(dateString);
		if (TextUtils.isEmpty(dayString)) {
			return date;
		}
		try {
			date = sdfDay.parse(dayString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns epoch milliseconds, or 0 when the input is empty or does not match yyyy-MM-dd
	 * HH:mm:ss.
	 */
	public static long getTimeByString(String dateString) {
		long time = 0l;
		Date date = null;
		if (TextUtils.isEmpty(dateString)) {
			return time;
		}
		try {
			date = sdfDefault.parse(dateString);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 从 yyyy-MM-dd HH:mm:ss 格式的时间中取出时分（HH:mm）
	 *
	 * @param dateString
	 *            yyyy-MM-dd HH:mm:ss 格式的时间
	 */
	public static String getHHmmByString(String dateString) {
		String hhmm = "";
		Date date = null;
		if (TextUtils.isEmpty(dateString)) {
			return hhmm;
		}
		try {
			date = sdfDefault.parse(dateString);
			hhmm = sdfHHmm.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hhmm;
	}

	/**
	 * 将 yyyy-MM-dd HH:mm:ss 格式的时间转换为 yyyy年MM月dd日 格式
	 *
	 * @param dateString
	 *            yyyy-MM-dd HH:mm:ss 格式的时间
	 */
	public static String getDayCNByString(String dateString) {
		String dayCn = "";
		Date date = null;
		if (TextUtils.isEmpty(dateString)) {
			return dayCn;
		}
		try {
			date = sdfDefault.parse(dateString);
			dayCn = sdfDayCN.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dayCn;
	}

	/**
	 * 获取时间所在的时段
	 *
	 * @param dateString
	 *            yyyy-MM-dd HH:mm:ss 格式的时间
	 * @return 0凌晨（6点前） 1上午（6-12点） 2下午（12-18点） 3晚上（18点后）
	 */
	public static int getTimeBucket(String dateString) {
		// Empty input returns bucket 0 without parsing.
		if (TextUtils.isEmpty(dateString)) {
			return 0;
		}
		Date date = null;
		int timeBucket = 1;
		try {
			date = sdfDefault.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
		// Buckets are half-open hour ranges: a time of 13:30:00 gives hour 13, which fails the
		// first two tests and passes hour < 18, giving 2; hour 18 and later gives 3.
		if (hourOfDay < 6) {
			timeBucket = 0;
		} else if (hourOfDay < 12 && hourOfDay >= 6) {
			timeBucket = 1;
		} else if (hourOfDay < 18) {
			timeBucket = 2;
		} else {
			timeBucket = 3;
		}
		return timeBucket;
	}

	/**
	 * 判断时间是否在早上6点或之后
	 *
	 * @param dateString
	 *            yyyy-MM-dd HH:mm:ss 格式的时间
	 */
	public static boolean isGreaterThan6am(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return false;
		}
		Date date = null;
		try {
			date = sdfDefault.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
		// True from hour 6 onward, so 05:59:59 gives false and 06:00:00 gives true.
		return hourOfDay >= 6 ? true : false;
	}

}
