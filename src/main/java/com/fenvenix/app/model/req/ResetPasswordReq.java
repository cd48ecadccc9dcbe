/*
 * Password change carrying id, type, old and new password, all strings written out by encode().
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 重置密码
 */
public class ResetPasswordReq extends BaseModel {
	 
	public String id;
	public String type;
	public String old_password;
	public String new_password;
	
	public ResetPasswordReq(String id, String type, String old_password,
			String new_password) {
		super();
		this.id = id;
		this.type = type;
		this.old_password = old_password;
		this.new_password = new_password;
	}
}
