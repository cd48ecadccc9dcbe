/*
 * Joins a coach to an activity; the constructor takes activity_id first, the reverse of the field
 * order.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class InActivityCreateReq extends BaseModel {
	
	private String coach_id;
	private String activity_id;

	public InActivityCreateReq(String activity_id, String coach_id) {
		super();
		this.activity_id = activity_id;
		this.coach_id = coach_id;
	}
	
}
