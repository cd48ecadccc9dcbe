/*
 * Switches a student's coach: id is the student and coach_id the coach to switch to.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class MyCoachUpdateReq extends BaseModel {

	public String id;
	public String coach_id;

	/**
	 * 修改/切换教练
	 * 
	 * @param id
	 *            学员id
	 * @param coach_id
	 *            教练id
	 */
	public MyCoachUpdateReq(String id, String coach_id) {
		super();
		this.id = id;
		this.coach_id = coach_id;
	}
}
