/*
 * Verification code response pairing a mobile number with its identifying_code.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 验证码返回信息
 */
public class IdentifyingCodeResp extends BaseModel {

	public String mobile;
	public String identifying_code;
}
