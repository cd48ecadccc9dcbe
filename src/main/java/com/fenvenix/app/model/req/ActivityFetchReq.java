/*
 * Paged activity query by id and coach_id; encode() sends page_size and offset even at 0, but
 * drops whichever id is null.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class ActivityFetchReq extends BaseModel {

	public int page_size;
	public int offset;
	public String id;
	public String coach_id;
	
	public ActivityFetchReq() {
	}

	public ActivityFetchReq(int page_size, int offset, String id, String coach_id) {
		this.page_size = page_size;
		this.offset = offset;
		this.id = id;
		this.coach_id = coach_id;
	}
	
}
