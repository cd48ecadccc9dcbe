/*
 * Paged student list request keyed by student_id; the no-arg constructor leaves paging at 0 and
 * the id null.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 学员获取学员列表Req
 */
public class StudentFetchReq extends BaseModel {

	public int page_size;
	public int offset;
	public String student_id;

	public StudentFetchReq() {
	}

	public StudentFetchReq(int page_size, int offset, String student_id) {
		super();
		this.page_size = page_size;
		this.offset = offset;
		this.student_id = student_id;
	}
}
