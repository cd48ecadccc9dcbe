/*
 * Title and content for a new notice, serialized by encode(); a null value is dropped from the
 * JSON.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 新通知
 */
public class NewsCreateModel extends BaseModel {

	public String title;
	public String content;

	/**
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public NewsCreateModel(String title, String content) {
		super();
		this.title = title;
		this.content = content;
	}
}
