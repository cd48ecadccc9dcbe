/*
 * Notice with a title and content from a coach, plus the NoticePeople array it was sent to.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 新通知
 */
public class NoticesResp extends BaseModel {

	public String id;
	public String coach_id;
	public String title;
	public String content;
	public String created_at;
	public String updated_at;
	public NoticePeople[] notice_people;
}
