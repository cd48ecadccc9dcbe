/*
 * Update check request holding version and os; though both fields are private, encode() still
 * writes them.
 */
package com.fenvenix.app.model.req;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 安卓更新请求
 */
public class AndroidUpdateReq extends BaseModel {
	 
	private String version;
	private String os;
	
	public AndroidUpdateReq(String version,String os) {
		super();
		this.version = version;
		this.os = os;
	}
}
