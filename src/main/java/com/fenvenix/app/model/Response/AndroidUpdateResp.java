/*
 * Version-update reply with getters only and no constructor or setters, so its fields are filled
 * by JSON deserialization. versionCode is numeric while version is text, and content is a list of
 * strings.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

import java.util.List;

/**
 * 安卓版本更新信息
 */
public class AndroidUpdateResp extends BaseModel {

	private int versionCode;
	private String version;
	private List<String> content;
	private String url;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersion() {
		return version;
	}

	public List<String> getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
