/*
 * Single-field request body, built from one mobile number.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 请求验证码
 */
public class IdentifyingCodeModel extends BaseModel {
    public String mobile;

    public IdentifyingCodeModel(String mobile) {
        this.mobile = mobile;
    }
}
