/*
 * Updates username and identity for the student id; encode() omits null values, so only the
 * non-null fields are sent.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 
 *	修改学员 基本信息(用户名、身份证)
 */
public class StudentUpdateReq extends BaseModel {

	public String id;
	public String username;
	public String identity;

	/**
	 * @param id
	 * @param username
	 * @param identity
	 */
	public StudentUpdateReq(String id, String username, String identity) {
		super();
		this.id = id;
		this.username = username;
		this.identity = identity;
	}
}
