/*
 * Feedback record returned by the server, with qq and mobile contacts plus timestamps.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 反馈返回信息
 */
public class FeedbackResp extends BaseModel {

	public String id;
	public String qq;
	public String mobile;
	public String updated_at;
	public String created_at;
}
