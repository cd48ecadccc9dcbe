/*
 * Wraps one server reply: a success carries the BaseResponse status, message and result plus
 * either a single model or a model array, and a network failure carries the Volley error and a
 * message. Each constructor sets only its own payload field, leaving the others null until a
 * setter is used.
 */
package com.fenvenix.app.model.Response;

import com.android.volley.VolleyError;
import com.fenvenix.app.model.base.BaseModel;

public class ResponseModel extends BaseResponse {

	private BaseModel baseModel;
	private BaseModel[] baseModelList;
	private String errorMsg;
	private VolleyError volleyError;

	public ResponseModel(BaseResponse baseResponse, BaseModel baseModel) {
		super(baseResponse.getStatus(), baseResponse.getMessage(), baseResponse
				.getResult());
		this.baseModel = baseModel;
	}

	/**
	 * Parameter order is reversed from the single-model constructor; the array type is what
	 * selects this overload.
	 */
	public ResponseModel(BaseModel[] baseModels, BaseResponse baseResponse) {
		super(baseResponse.getStatus(), baseResponse.getMessage(), baseResponse
				.getResult());
		this.baseModelList = baseModels;
	}

	/**
	 * The failure comes before any BaseResponse exists, so the parent is given a fixed 2 and null.
	 */
	public ResponseModel(VolleyError volleyError, String errorMsg) {
		super(2, null);
		this.volleyError = volleyError;
		this.errorMsg = errorMsg;
	}

	public BaseModel getBaseModel() {
		return baseModel;
	}

	public void setBaseModel(BaseModel baseModel) {
		this.baseModel = baseModel;
	}

	public BaseModel[] getBaseModelList() {
		return baseModelList;
	}

	public void setBaseModelList(BaseModel[] baseModelList) {
		this.baseModelList = baseModelList;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public VolleyError getVolleyError() {
		return volleyError;
	}

	public void setVolleyError(VolleyError volleyError) {
		this.volleyError = volleyError;
	}
}
