/*
 * Registration request body holding the mobile number, password and role string. The constructor
 * sets all three, and they are read as public fields.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 注册请求
 */
public class RegisterModel extends BaseModel {
    public String mobile;
    public String password;
    /**
     * "coach" or "student".
     */
    public String type;

    public RegisterModel(String mobile, String password, String type) {
        this.mobile = mobile;
        this.password = password;
        this.type = type;
    }
}
