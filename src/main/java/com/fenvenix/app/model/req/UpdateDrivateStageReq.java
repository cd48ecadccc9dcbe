/*
 * Full update of a record by id: student_id, subject, status, exam count and exam time, plus date
 * and cost_time as strings. Unlike DrivateStageReq, the status and counts here are ints, so
 * encode() always writes them, even at 0.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 更新驾考记录请求
 */
public class UpdateDrivateStageReq extends BaseModel {
	
	public String id;
	public String student_id;
	public String subject;
	public int status;
	public int exam_count;
	public int exam_time;
	public String date;
	public String cost_time;
	
	public UpdateDrivateStageReq(String id, String student_id, String subject,
			int status, int exam_count, int exam_time, String date,
			String cost_time) {
		super();
		this.id = id;
		this.student_id = student_id;
		this.subject = subject;
		this.status = status;
		this.exam_count = exam_count;
		this.exam_time = exam_time;
		this.date = date;
		this.cost_time = cost_time;
	}
	
}
