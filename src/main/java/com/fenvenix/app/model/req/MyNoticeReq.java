/*
 * Paged notice query for one student; the constructor takes student_id last, though the field is
 * declared first.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 学员查看新通知
 */
public class MyNoticeReq extends BaseModel {

	public String student_id;
	public int page_size;
	public int offset;

	public MyNoticeReq() {
	}

	public MyNoticeReq(int page_size, int offset, String student_id) {
		super();
		this.student_id = student_id;
		this.page_size = page_size;
		this.offset = offset;
	}
}
