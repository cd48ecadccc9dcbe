/*
 * Names of the SharedPreferences file and of each key that UserPrefs reads and writes. Changing a
 * value here makes data stored under the old key unreachable.
 */
package com.fenvenix.app.prefs;

public class PrefKeys {
	
	private static final String TAG = PrefKeys.class.getSimpleName();
	
	/**
	 * Passed to getSharedPreferences as the file name, so renaming it starts with empty
	 * preferences.
	 */
	public static String shareName = "shareName";			//SharedPreferences 的名称
	
	public static String id = "id";
	public static String mobile = "mobile";
	public static String username = "username";
	public static String password = "password";
	public static String token = "token";
	public static String headPic = "headPic";
	public static String myCoachId = "myCoachId";
	public static String myCoachName = "myCoachName";
	public static String identity = "identity";
	public static String drivingId = "drivingId"; //学员驾校id
	public static String drivingName = "drivingName";//学员驾校name
	public static String sex = "sex";
	public static String marriage = "marriage"; //婚姻状况
	public static String birthday = "birthday";
	/**
	 * Unlike the others, the stored key uses an underscore: driving_license.
	 */
	public static String drivingLicense = "driving_license";

	public static String isCoach = "isCoach";	//是否是教练
	public static String type = "type";	//用户类型
	public static String verificationCode = "verificationCode"; //验证码
	public static String verificationTime = "verificationTime"; //验证码的创建时间
	public static String isHideGuide = "isHideGuide";

}
