/*
 * Changes the head picture for an id; both private fields still appear in encode()'s JSON.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 修改头像
 */
public class HeadPicUpdateReq extends BaseModel {
	 
	private String id;
	private String head_pic;
	
	public HeadPicUpdateReq(String id, String head_pic) {
		super();
		this.id = id;
		this.head_pic = head_pic;
	}
	
}
