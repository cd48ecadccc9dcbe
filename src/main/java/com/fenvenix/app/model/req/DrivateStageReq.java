/*
 * Adds a record for a student with subject, status and exam_count; all four values are strings,
 * and though private they reach JSON through encode().
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 添加记录
 */
public class DrivateStageReq extends BaseModel {
	
	private String student_id;
	private String subject;
	private String status;
	private String exam_count;
	
	public DrivateStageReq(String student_id, String subject, String status,
			String exam_count) {
		super();
		this.student_id = student_id;
		this.subject = subject;
		this.status = status;
		this.exam_count = exam_count;
	}
	
}
