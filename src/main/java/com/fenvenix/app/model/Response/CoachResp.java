/*
 * Coach record with id, mobile and server timestamps, all held as strings.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

public class CoachResp extends BaseModel {

	public String id;
	public String mobile;
	public String updated_at;
	public String created_at;
}
