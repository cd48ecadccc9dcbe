/*
 * Keyword search request; a null keyword encodes to an empty JSON object.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

public class SearchReq extends BaseModel {

	public String keyword;

	public SearchReq(String keyword) {
		super();
		this.keyword = keyword;
	}
}
