/*
 * Activity entry from a list response: the activity fields plus one nested coach and an in_coaches
 * array, each element an ActivityCoach.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 活动列表返回实体
 */
public class ActivityBoardResp extends BaseModel {

	public String id;
	public String coach_id;
	public String content;
	public String location;
	public int limited;
	public String start_time;
	public String end_time;
	public int status;
	public int is_in;
	public ActivityCoach coach;
	public ActivityCoach[] in_coaches;
}
