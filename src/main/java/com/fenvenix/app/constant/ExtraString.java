/*
 * Key names shared by code that stores and reads the same named values; most keys equal their own
 * constant name.
 */
package com.fenvenix.app.constant;

public class ExtraString {

	/**
	 * URL and SortModel are mutable statics, unlike the rest, so both writer and reader see any
	 * runtime reassignment.
	 */
	public static String URL = "URL";
	public static String SortModel = "SortModel";
	//教练或学生
	public static final String role = "role";

	public static final String MOBILE_NUMBER = "MOBILE_NUMBER";
	public static final String START_TIME = "START_TIME";
	public static final String ACTIVITY_BOARD = "ACTIVITY_BOARD";
	public static final String STATUS = "STATUS";
	public static final String FROM_COACH_TELL_YOU = "FROM_COACH_TELL_YOU";
	//选择学员
	public static final String IS_SELECT_STUDENT = "IS_SELECT_STUDENT";
	public static final String SELECT_STUDENT = "SELECT_STUDENT";
	//预约
	public static final String APPOINTMENT = "APPOINTMENT";
	public static final String BOOK_TYPE = "BOOK_TYPE";
	public static final String BOOK_DATE = "BOOK_DATE";
	public static final String BOOK_TIME_BUCKET = "BOOK_TIME_BUCKET";
	public static final String SCHOOL_COACH_RESP = "SCHOOL_COACH_RESP";

	//Banner
	public static final String BANNER_MODEL = "BANNER_MODEL";

	//裁剪图片路径
	public static final String cropPath = "Crop_Path";

}
