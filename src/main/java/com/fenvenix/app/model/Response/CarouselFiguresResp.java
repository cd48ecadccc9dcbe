/*
 * One home carousel slide: the picture URL and the link it points to. Both fields are filled by
 * deserialization.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 首页轮播图
 */
public class CarouselFiguresResp extends BaseModel {

	private String pic_url;
	private String href_link;

	public String getPic_url() {
		return pic_url;
	}

	public String getHref_link() {
		return href_link;
	}
}
