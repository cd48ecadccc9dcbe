package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class NoticeCreateReq extends BaseModel {

	public String content;
	public String coach_id;
	/**
	 * status is a String, so its values go out as JSON strings, not numbers.
	 */
	public String status;

	/**
	 * 教练发布约训Req
	 * 
	 * @param content
	 *            约训内容
	 * @param coach_id
	 *            教练id
	 * @param status
	 *            约训状态（已发布/草稿） 0 表示未发布，1 表示已发布
	 */
	public NoticeCreateReq(String content, String coach_id, String status) {
		super();
		this.content = content;
		this.coach_id = coach_id;
		this.status = status;
	}
}
