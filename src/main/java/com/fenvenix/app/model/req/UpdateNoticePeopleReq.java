package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 修改通知人状态Req
 */
public class UpdateNoticePeopleReq extends BaseModel {

	public String id;
	/**
	 * status is an int, so it is written as a JSON number.
	 */
	public int status;

	/**
	 * 修改通知人状态
	 * 
	 * @param id
	 *            被通知人id
	 * @param status
	 *            状态
	 */
	public UpdateNoticePeopleReq(String id, int status) {
		super();
		this.id = id;
		this.status = status;
	}
}
