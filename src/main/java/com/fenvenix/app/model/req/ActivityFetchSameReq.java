/*
 * Paged query keyed by a source coach and driving school; the no-arg constructor leaves both ids
 * null and paging at 0, so encode() then sends only page_size and offset.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class ActivityFetchSameReq extends BaseModel {

	public int page_size;
	public int offset;
	public String from_coach_id;
	public String from_driving_id;
	
	public ActivityFetchSameReq() {
	}

	public ActivityFetchSameReq(int page_size, int offset, String from_coach_id, String from_driving_id) {
		this.page_size = page_size;
		this.offset = offset;
		this.from_coach_id = from_coach_id;
		this.from_driving_id = from_driving_id;
	}
	
}
