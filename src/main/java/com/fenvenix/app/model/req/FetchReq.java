/*
 * Paged list request filtered by coach_id; a null coach_id is left out of encode()'s JSON.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 获取约训List Req
 */
public class FetchReq extends BaseModel {

	public int page_size;
	public int offset;
	public String coach_id;

	public FetchReq() {
	}

	public FetchReq(int page_size, int offset, String coach_id) {
		super();
		this.page_size = page_size;
		this.offset = offset;
		this.coach_id = coach_id;
	}
}
