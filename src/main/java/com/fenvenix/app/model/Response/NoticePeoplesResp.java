/*
 * Notice status row for one student, with coach username, notice text and an integer status.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 查看通知人状态
 */
public class NoticePeoplesResp extends BaseModel {

	public String id;
	public String coach_username;
	public String notice_content;
	public String student_id;
	public int status;
	public String updated_at;
	public String created_at;
	public String notice_id;

	/**
	 * Starts false; it is not transient, so encode() includes it.
	 */
	public boolean isModifyStatus = false;
}
