/*
 * Shared base for the models: Serializable, with empty pack and unpack defaults and encode for
 * JSON.
 */
package com.fenvenix.app.model.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String TAG = BaseModel.class.getSimpleName();

	public String pack() {
		return "";
	}

	public void unpack(String response) {
	}

	public String encode() {
		// Gson reads the runtime class, so subclass fields are written, private ones too, while
		// null fields and static fields such as TAG are left out; new SearchReq("a") gives
		// {"keyword":"a"}.
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
