/*
 * Coach reference nested in ActivityBoardResp, holding only an id and a username.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 活动教练 实体
 */
public class ActivityCoach extends BaseModel {

	public String coach_id;
	public String coach_username;
}
