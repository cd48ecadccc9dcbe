package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 根据驾校 ID 查询教练列表
 */
public class DrivingCoachFetchReq extends BaseModel {

	public int page_size;
	public int offset;
	public String driving_id;

	/**
	 * @param page_size
	 * @param offset
	 * @param driving_id
	 */
	public DrivingCoachFetchReq(int page_size, int offset, String driving_id) {
		// This is the only constructor, so the caller always passes paging values and driving_id.
		super();
		this.page_size = page_size;
		this.offset = offset;
		this.driving_id = driving_id;
	}
}
