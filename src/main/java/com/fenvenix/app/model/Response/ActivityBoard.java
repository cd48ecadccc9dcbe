/*
 * Local database row for an activity, mapped through xUtils table and column annotations; it holds
 * the same scalar fields as ActivityBoardResp but not the nested coach or the in_coaches array.
 */
package com.fenvenix.app.model.Response;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

@Table(name = "ActivityBoard")
public class ActivityBoard extends BaseModel {

	/**
	 * Integer primary key of the local row, kept apart from the string id field.
	 */
	@Id
	@Column(column = "activity_board_id")
	public int activity_board_id;
	@Column(column = "id")
	public String id;
	@Column(column = "coach_id")
	public String coach_id;
	@Column(column = "content")
	public String content;
	@Column(column = "location")
	public String location;
	@Column(column = "limited")
	public int limited;
	@Column(column = "start_time")
	public String start_time;
	@Column(column = "end_time")
	public String end_time;
	@Column(column = "status")
	public int status;
	@Column(column = "is_in")
	public int is_in;
}
