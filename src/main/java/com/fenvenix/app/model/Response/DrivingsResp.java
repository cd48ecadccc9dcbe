/*
 * One driving school entry in a list: id, name and string timestamps.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 驾校列表信息
 */
public class DrivingsResp extends BaseModel {

	public String id;
	public String name;
	public String updated_at;
	public String created_at;
}
