/*
 * Paged appointment query by coach_id and student_id; encode() omits a null id, so new
 * AppointmentFetchReq(10, 0, "c1", null) sends page_size, offset and coach_id only.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 学员请求预约list Req
 */
public class AppointmentFetchReq extends BaseModel {

	public int page_size;
	public int offset;
	public String coach_id;
	public String student_id;

	public AppointmentFetchReq() {
	}

	public AppointmentFetchReq(int page_size, int offset, String coach_id,
			String student_id) {
		super();
		this.page_size = page_size;
		this.offset = offset;
		this.coach_id = coach_id;
		this.student_id = student_id;
	}
}
