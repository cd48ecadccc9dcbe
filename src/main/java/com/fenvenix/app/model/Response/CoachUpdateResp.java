/*
 * Coach profile returned after an update, with the same fields as LoginResp.LoginCoach minus
 * identity and sex.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

public class CoachUpdateResp extends BaseModel {

	public String id;
	public String head_pic;
	public String status;
	public String driving_id;
	public String username;
	public String driving_license;
	public String mobile;
	public String updated_at;
	public String created_at;
}
