/*
 * Updates the identity value of the student with the given id.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class StudentIdentityReq extends BaseModel {

	public String id;
	public String identity;

	public StudentIdentityReq(String id, String identity) {
		super();
		this.id = id;
		this.identity = identity;
	}
}
