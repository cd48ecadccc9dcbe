/*
 * xUtils table entity holding one user record of any account kind, told apart by the account_type
 * column. id_account is the local integer key, while id is a separate string identifier kept as a
 * plain column. Every other value, dates included, is stored as text.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

/**
 * 学员, 教练, 用户管理员用户实体
 *
 */
@Table(name = "Account")
public class Account extends BaseModel {
    /**
     * Local integer primary key, separate from the string id column below.
     */
    @Id
    @Column(column = "id_account")
    public int id_account;

    @Column(column = "id")
    public String id;

    @Column(column = "username")
    public String username;

    @Column(column = "mobile")
    public String mobile;

    @Column(column = "password")
    public String password;

    @Column(column = "head_pic")
    public String head_pic;

    @Column(column = "coach_id")
    public String coach_id;

    @Column(column = "marriage")
    public String marriage;

    @Column(column = "birthday")
    public String birthday;

    @Column(column = "sex")
    public String sex;

    @Column(column = "status")
    public String status;

    @Column(column = "driving_license")
    public String driving_license;

    @Column(column = "driving_id")
    public String driving_id;

    @Column(column = "account_type")
    public String account_type;

    @Column(column = "created_at")
    public String created_at;

    @Column(column = "updated_at")
    public String updated_at;
}
