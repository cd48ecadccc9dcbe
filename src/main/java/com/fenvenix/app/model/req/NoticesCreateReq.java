package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class NoticesCreateReq extends BaseModel {

	public String content;
	public String coach_id;
	/**
	 * Encoded as a JSON array of ids; an empty array is kept, a null one is omitted.
	 */
	public String[] student_id;
	public String status;

	/**
	 * 教练发布通知Req
	 * 
	 * @param content
	 *            通知内容
	 * @param coach_id
	 *            教练id
	 * @param student_id
	 *            学员id
	 * @param status
	 *            状态（已发布/草稿）
	 */
	public NoticesCreateReq(String content, String coach_id,
			String[] student_id, String status) {
		super();
		this.content = content;
		this.coach_id = coach_id;
		this.student_id = student_id;
		this.status = status;
	}
}
