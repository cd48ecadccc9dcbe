/*
 * Updates a student's sex, sent as an int; LoginStudent returns sex as a string.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class StudentSexReq extends BaseModel {

	// "1" :男 "0" :女
	public String id;
	public int sex;

	public StudentSexReq(String id, int sex) {
		super();
		this.id = id;
		this.sex = sex;
	}
}
