package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class ActivityCreateReq extends BaseModel {

	public String content;
	public String coach_id;
	public int status;
	public String location;
	/**
	 * limited and status go out as JSON numbers.
	 */
	public int limited;
	public String start_time;
	public String end_time;

	/**
	 * 添加活动Req
	 * 
	 * @param content
	 * @param coach_id
	 * @param status
	 * @param location
	 * @param limited
	 * @param start_time
	 * @param end_time
	 */
	public ActivityCreateReq(String content, String coach_id, int status,
			String location, int limited, String start_time, String end_time) {
		super();
		// Positional string arguments: swapping content, coach_id or location still compiles, so
		// check call sites.
		this.content = content;
		this.coach_id = coach_id;
		this.status = status;
		this.location = location;
		this.limited = limited;
		this.start_time = start_time;
		this.end_time = end_time;
	}
}
