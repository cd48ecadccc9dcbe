/*
 * One notified student inside NoticesResp, with id, mobile and username.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 通知人实体
 */
public class NoticePeople extends BaseModel {
	/**
	 * Static, so Gson leaves it out of encode().
	 */
	private static final String TAG = NoticePeople.class.getSimpleName();

	public String student_id;
	public String student_mobile;
	public String student_username;
}
