package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 提交预约Req
 */
public class AppointmentCreateReq extends BaseModel {

	public String type;
	public String subject;
	public String coach_id;
	/**
	 * coach_id and student_id are adjacent strings; mind the argument order.
	 */
	public String student_id;
	public String start_time;
	public String end_time;

	/**
	 * 
	 * @param type
	 *            预约类型
	 * @param subject
	 *            科目
	 * @param coach_id
	 *            教练id
	 * @param student_id
	 *            学员id
	 * @param start_time
	 *            开始时间
	 * @param end_time
	 *            结束时间
	 */
	public AppointmentCreateReq(String type, String subject, String coach_id,
			String student_id, String start_time, String end_time) {
		super();
		// Nothing is checked: times are encoded as given, even if start follows end.
		this.type = type;
		this.subject = subject;
		this.coach_id = coach_id;
		this.student_id = student_id;
		this.start_time = start_time;
		this.end_time = end_time;
	}
}
