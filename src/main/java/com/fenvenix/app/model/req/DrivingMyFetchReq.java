/*
 * Paged driving-school lookup by a single id; only the full constructor exists, so paging values
 * must always be supplied.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 根据学员ID查询驾校
 */
public class DrivingMyFetchReq extends BaseModel {

	public int page_size;
	public int offset;
	public String id;

	/**
	 * @param page_size
	 * @param offset
	 * @param id
	 */
	public DrivingMyFetchReq(int page_size, int offset, String id) {
		super();
		this.page_size = page_size;
		this.offset = offset;
		this.id = id;
	}

}
