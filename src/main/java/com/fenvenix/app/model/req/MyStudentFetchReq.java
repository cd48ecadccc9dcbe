package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 根据教练 ID 查询学员列表
 */
public class MyStudentFetchReq extends BaseModel {

	public int page_size;
	public int offset;
	public String coach_id;

	/**
	 * @param page_size
	 * @param offset
	 * @param coach_id
	 */
	public MyStudentFetchReq(int page_size, int offset, String coach_id) {
		// Only constructor, so paging values and coach_id are always passed explicitly.
		super();
		this.page_size = page_size;
		this.offset = offset;
		this.coach_id = coach_id;
	}
}
