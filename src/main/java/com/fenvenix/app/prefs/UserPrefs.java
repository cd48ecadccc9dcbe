/*
 * Typed getters and setters over the one private SharedPreferences file named by
 * PrefKeys.shareName, holding the signed-in user's profile, token and flags. Every setter commits
 * at once and synchronously through one editor made in the constructor, so the value is on disk
 * when the call returns. Missing string keys read as an empty string, the time as 0, and booleans
 * as false.
 */
package com.fenvenix.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
	
	private String TAG = UserPrefs.class.getSimpleName();
	
	private SharedPreferences prefs;
	/**
	 * One editor is shared by all setters; each put is committed immediately, so no edits sit
	 * pending between calls.
	 */
	private SharedPreferences.Editor editor;
	
	/**
	 * Kept private so that every instance has prefs and editor set from a Context.
	 */
	private UserPrefs() {}
	
	public UserPrefs(Context context) {
		prefs = context.getSharedPreferences(PrefKeys.shareName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * Removes every key, including headPic and isHideGuide, which logout keeps.
	 */
	public void clearAll(){
		editor.clear().commit();
	}

	public String getId(){
		return prefs.getString(PrefKeys.id, "");
	}
	public void setId(String id){
		// commit returns a success flag that is ignored here and in every setter below.
		editor.putString(PrefKeys.id, id).commit();
	}

	public String getType(){
		return prefs.getString(PrefKeys.type, "");
	}
	public void setType(String type){
		editor.putString(PrefKeys.type, type).commit();
	}

	public String getMobile(){
		return prefs.getString(PrefKeys.mobile, "");
	}
	public void setMobile(String mobile){
		editor.putString(PrefKeys.mobile, mobile).commit();
	}

	public String getUsername(){
		return prefs.getString(PrefKeys.username, "");
	}
	public void setUsername(String username){
		editor.putString(PrefKeys.username, username).commit();
	}

	
	public String getPassword() {
		return prefs.getString(PrefKeys.password, "");
	}
	public void setPassword(String password) {
		editor.putString(PrefKeys.password, password).commit();
	}

	public String getToken(){
		return prefs.getString(PrefKeys.token, "");
	}
	public void setToken(String token){
		editor.putString(PrefKeys.token, token).commit();
	}

	public String getHeadPic(){
		return prefs.getString(PrefKeys.headPic, "");
	}
	public void setHeadPic(String headPic){
		editor.putString(PrefKeys.headPic, headPic).commit();
	}

	public String getMyCoachId() {
		return prefs.getString(PrefKeys.myCoachId, "");
	}

	public void setMyCoachId(String myCoachId) {
			editor.putString(PrefKeys.myCoachId, myCoachId).commit();
	}

	public String getMyCoachName() {
		return prefs.getString(PrefKeys.myCoachName, "");
	}

	public void setMyCoachName(String myCoachName) {
		editor.putString(PrefKeys.myCoachName, myCoachName).commit();
	}

	public String getIdentity() {
		return prefs.getString(PrefKeys.identity, "");
	}
	public void setIdentity(String identity) {
		editor.putString(PrefKeys.identity, identity).commit();
	}

	public String getDrivingId() {
		return prefs.getString(PrefKeys.drivingId, "");
	}
	public void setDrivingId(String drivingId) {
		editor.putString(PrefKeys.drivingId, drivingId).commit();
	}

	public String getDrivingName() {
		return prefs.getString(PrefKeys.drivingName, "");
	}
	public void setDrivingName(String drivingName) {
		editor.putString(PrefKeys.drivingName, drivingName).commit();
	}

	public String getSex() {
		return prefs.getString(PrefKeys.sex, "");
	}

	public void setSex(String sex) {
		editor.putString(PrefKeys.sex, sex).commit();
	}

	public String getMarriage() {
		return prefs.getString(PrefKeys.marriage, "");
	}

	public void setMarriage(String marriage) {
		editor.putString(PrefKeys.marriage, marriage).commit();
	}

	public String getBirthday() {
		return prefs.getString(PrefKeys.birthday, "");
	}

	public void setBirthday(String birthday) {
		editor.putString(PrefKeys.birthday, birthday).commit();
	}

	public String getVerificationCode(){
		return prefs.getString(PrefKeys.verificationCode, "");
	}
	public void setVerificationCode(String code){
		editor.putString(PrefKeys.verificationCode, code).commit();
	}

	public long getVerificationTime(){
		return prefs.getLong(PrefKeys.verificationTime, 0);
	}
	/**
	 * 0 is also the default read when nothing is stored, so logout's setVerificationTime(0) makes
	 * the value look never set.
	 */
	public void setVerificationTime(final long time){
		editor.putLong(PrefKeys.verificationTime, time).commit();
	}

	public String getDrivingLicense() {
		return prefs.getString(PrefKeys.drivingLicense, "");
	}

	public void setDrivingLicense(String drivingLicense) {
		editor.putString(PrefKeys.drivingLicense, drivingLicense).commit();
	}

	public boolean isCoach(){
		return prefs.getBoolean(PrefKeys.isCoach,false);
	}

	public void setIsCoach(final boolean isCoach){
		editor.putBoolean(PrefKeys.isCoach, isCoach).commit();
	}

	public boolean isHideGuide() {
		return prefs.getBoolean(PrefKeys.isHideGuide,false);
	}



	public void setIsHideGuide(boolean isHideGuide) {
		editor.putBoolean(PrefKeys.isHideGuide,isHideGuide).commit();
	}

	/**
	 * Only "1", in any case, yields 男; anything else, including the empty default after logout,
	 * yields 女.
	 */
	public String getSexText() {
		return getSex().equalsIgnoreCase("1")?"男":"女";
	}

	//1：已婚、
	//				其他：未婚
	public String getMarriageText() {
		// The empty default after logout therefore reads as 未婚.
		return getMarriage().equalsIgnoreCase("1")?"已婚":"未婚";
	}


	/**
	 * Resets each profile field to its getter default by writing empty strings, false and 0 rather
	 * than removing keys. headPic and isHideGuide are left as they were, so the guide stays hidden
	 * across logins. Each setter commits on its own, so this performs eighteen separate writes.
	 */
	public void logout() {
		setId("");
		setMobile("");
		setUsername("");
		setPassword("");
		setToken("");

		setMyCoachId("");
		setMyCoachName("");
		setIdentity("");
		setDrivingId("");
		setDrivingName("");
		setSex("");
		setMarriage("");
		setBirthday("");
		setDrivingLicense("");
		setIsCoach(false);
		setType("");
		setVerificationCode("");
		setVerificationTime(0);
	}

}
