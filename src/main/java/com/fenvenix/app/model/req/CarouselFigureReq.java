/*
 * Paging-only carousel list request; with the no-arg constructor, encode() sends page_size 0 and
 * offset 0.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 获取轮播图List Req
 */
public class CarouselFigureReq extends BaseModel {

	public int page_size;
	public int offset;

	public CarouselFigureReq() {
	}

	public CarouselFigureReq(int page_size, int offset) {
		super();
		this.page_size = page_size;
		this.offset = offset;
	}
}
