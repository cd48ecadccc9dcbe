/*
 * Updates a student's username, identity and birthday in one request; it is StudentUpdateReq plus
 * birthday, and any null field is left out of encode()'s JSON.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 修改学员 基本信息(用户名、身份证、生日)
 */
public class StudentUpdateInfoReq extends BaseModel {

	public String id;
	public String username;
	public String identity;
	public String birthday;

	/**
	 * @param id
	 * @param username
	 * @param identity
	 * @param birthday
	 */
	public StudentUpdateInfoReq(String id, String username, String identity,
			String birthday) {
		super();
		this.id = id;
		this.username = username;
		this.identity = identity;
		this.birthday = birthday;
	}
}
