/*
 * Changes the integer status of the record identified by id.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 更改驾考阶段状态
 */
public class PassDrivateStageReq extends BaseModel {
	
	public String id;
	public int status;
	
	public PassDrivateStageReq(String id, int status) {
		super();
		this.id = id;
		this.status = status;
	}
	
}
