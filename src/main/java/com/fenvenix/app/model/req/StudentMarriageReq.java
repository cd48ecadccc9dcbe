/*
 * Updates a student's marriage code as an int, while LoginStudent returns marriage as a string.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class StudentMarriageReq extends BaseModel {

	// marriage 已婚0 未婚1 保密2
	public String id;
	public int marriage;

	public StudentMarriageReq(String id, int marriage) {
		super();
		this.id = id;
		this.marriage = marriage;
	}
}
