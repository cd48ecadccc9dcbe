/*
 * Login result holding a coach profile, a student profile and a token; the two profile shapes are
 * non-static inner classes that share most field names.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

public class LoginResp extends BaseModel {

	public LoginCoach coach;
	public LoginStudent student;
	public TokenResp token;

	public class LoginCoach extends BaseModel {

		public String id;
		public String head_pic;
		public String status;
		public String driving_id;
		public String username;
		public String driving_license;
		public String mobile;
		public String updated_at;
		public String created_at;
		public String identity;
		public String sex;
	}

	/**
	 * The student shape adds coach_id, birthday and marriage over the coach shape, and lacks
	 * driving_id and driving_license.
	 */
	public class LoginStudent extends BaseModel {

		public String id;
		public String coach_id;
		public String head_pic;
		public String status;
		public String birthday;
		public String updated_at;
		public String created_at;
		public String username;
		public String mobile;
		public String sex;
		public String identity;
		public String marriage;
	}
}
