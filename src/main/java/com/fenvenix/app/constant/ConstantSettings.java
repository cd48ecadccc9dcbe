/*
 * Holds app-wide constants: server base addresses that system properties can override, the
 * database name and version, booking type codes, role names, response codes, a ten-minute
 * duration, and storage paths under external storage.
 */
package com.fenvenix.app.constant;

import android.os.Environment;

public class ConstantSettings {

	private static final String TAG = ConstantSettings.class.getSimpleName();

	//服务器地址：默认是正式服务器，系统属性 fenvenix.server / fenvenix.h5 / fenvenix.query 可改指别处（如本机的替身）
	public static final String SERVER = System.getProperty("fenvenix.server", "http://203.0.113.10");
	public static final String H5_SERVER = System.getProperty("fenvenix.h5", "http://203.0.113.20");
	public static final String QUERY_SERVER = System.getProperty("fenvenix.query", "http://203.0.113.10:10115");

	//数据库
	public static final String dbName = "fenvenix.db";
	public static final int dbVersion = 1;

	/**
	 * Type codes are strings, so compare them with equals, not as ints.
	 */
	public static final String TYPE_BOOK_LEARN = "1";		//预约练车
	public static final String TYPE_SPECIAL_LEARN = "2";	//特派练车
	public static final String TYPE_BOOK_EXAM = "3";		//预约考试

	//身份的类型 学员或教练
	public static final String MOBILE = "mobile";
    public static final String PASSWORD = "password";
    public static final String STUDENT = "student";
    public static final String COACH = "coach";

	//响应码
	public static final int RESPONSE_OK = 0;
	public static final int RESPONSE_ERROR = 1;

	//10分钟
	public static final long TEN_MINUTE = 10*60*1000;

	//sd卡根目录
	public static String SD_ROOT_DIR = Environment.getExternalStorageDirectory().getPath();
	//sd卡app目录：SD_ROOT_DIR + "/jiaolian"
	public static String SKY_ROOT_DIR = SD_ROOT_DIR + "/jiaolian";
	//保存、读取临时图片的文件夹 SKY_ROOT_DIR + "/temp/image/"
	public static final String IMAGE_FLODER = SKY_ROOT_DIR + "/temp/image/";
	//文件名字
	public static final String FILE_PATH = "fenvenix";

}
