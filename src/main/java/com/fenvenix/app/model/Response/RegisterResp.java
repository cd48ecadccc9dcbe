/*
 * Registration result; coach and student both use the inner RegisterCoach shape of id, mobile and
 * timestamps.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 注册返回实体
 */
public class RegisterResp extends BaseModel {

	public RegisterCoach coach;
	/**
	 * Pre-built, as is student, while coach starts null.
	 */
	public TokenResp token = new TokenResp();
	public RegisterCoach student = new RegisterCoach();

	public class RegisterCoach extends BaseModel {

		public String id;
		public String mobile;
		public String updated_at;
		public String created_at;
	}
}
