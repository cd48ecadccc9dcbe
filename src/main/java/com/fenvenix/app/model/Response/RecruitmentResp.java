/*
 * One recruitment entry, shaped exactly like NewsResp, link field name included. Its fields come
 * from deserialization, and updated_at stays an unparsed string.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 招聘信息
 */
public class RecruitmentResp extends BaseModel {

	private String title;
	private String updated_at;
	/**
	 * 1 opens news_link in a web view.
	 */
	private int is_jump;
	private String news_link;

	public String getTitle() {
		return title;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public int getIs_jump() {
		return is_jump;
	}

	public String getNews_link() {
		return news_link;
	}
}
