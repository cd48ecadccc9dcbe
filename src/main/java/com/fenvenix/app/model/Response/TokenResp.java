/*
 * Access token, its type and its expiry, all kept as strings.
 */
package com.fenvenix.app.model.Response;

import com.fenvenix.app.model.base.BaseModel;

public class TokenResp extends BaseModel {

	public String access_token;
	public String token_type;
	public String expires_in;
}
