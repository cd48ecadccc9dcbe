/*
 * Holds the three parts of a reply, and none of them changes after construction. getResult returns
 * null for any reply built with the two-argument constructor.
 */
package com.fenvenix.app.model.Response;

import com.google.gson.JsonElement;

/**
 * The reply envelope {status, message, result}; status 0 is success. result keeps the raw JSON,
 * whose toString() is the JSON text the callers parse further.
 */
public class BaseResponse {

	private int status;
	private String message;
	private JsonElement result;

	public BaseResponse(int status, String message, JsonElement result) {
		this.status = status;
		this.message = message;
		this.result = result;
	}

	/**
	 * For replies that carry only a status and message. Callers reading getResult must be ready
	 * for null.
	 */
	public BaseResponse(int status, String message) {
		this(status, message, null);
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public JsonElement getResult() {
		return result;
	}
}
