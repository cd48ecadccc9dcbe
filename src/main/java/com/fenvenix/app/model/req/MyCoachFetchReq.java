package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 根据学员 ID 查询教练列表
 */
public class MyCoachFetchReq extends BaseModel {
	
	public int page_size;
	public int offset;
	public String id;
	
	/**
	 * With this constructor page_size and offset are 0, and Gson omits the null id.
	 */
	public MyCoachFetchReq() {
	}
	
	/**
	 * @param page_size
	 * @param offset
	 * @param id
	 */
	public MyCoachFetchReq(int page_size, int offset,
			String id) {
		super();
		this.page_size = page_size;
		this.offset = offset;
		this.id = id;
	}
}
