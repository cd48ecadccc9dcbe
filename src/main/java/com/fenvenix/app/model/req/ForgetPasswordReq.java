/*
 * Password reset by mobile number, carrying the new password in a field that encode() writes as
 * given.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 忘记密码Req
 */
public class ForgetPasswordReq extends BaseModel {

	public String mobile;
	public String new_password;

	/**
	 * 
	 * @param mobile
	 *            电话号码
	 * @param new_password
	 *            新密码
	 */
	public ForgetPasswordReq(String mobile, String new_password) {
		super();
		this.mobile = mobile;
		this.new_password = new_password;
	}
}
