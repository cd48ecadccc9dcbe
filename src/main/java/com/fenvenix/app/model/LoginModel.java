/*
 * Credentials request body: a mobile number and a password, both set by the constructor.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

/**
 * 登陆请求
 */
public class LoginModel extends BaseModel {
    public String mobile;
    public String password;

    public LoginModel(String mobile, String password){
        this.mobile = mobile;
        this.password = password;
    }
}
