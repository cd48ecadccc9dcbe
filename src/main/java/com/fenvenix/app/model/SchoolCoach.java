/*
 * xUtils entity for one coach, storing driving_id and driving_license, login details, profile
 * fields and status. It also has the three pinyin-named columns found in MyStudent.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.fenvenix.app.model.base.BaseModel;

/**
 * 教练内部人员信息
 */
@Table(name = "SchoolCoach")
public class SchoolCoach extends BaseModel {

    /**
     * Local integer key, distinct from the unique string id.
     */
    @Id
    @Column(column = "id_school_coach")
    public int id_school_coach;

    @Unique
    @Column(column = "id")
    public String id;

    @Column(column = "driving_id")
    public String driving_id;

    @Column(column = "driving_license")
    public String driving_license;

    @Column(column = "username")
    public String username;

    @Column(column = "password")
    public String password;

    @Column(column = "mobile")
    public String mobile;

    @Column(column = "head_pic")
    public String head_pic;

    @Column(column = "sex")
    public String sex;

    @Column(column = "identity")
    public String identity;

    @Column(column = "status")
    public String status;

    @Column(column = "first_char")
    public String first_char;

    @Column(column = "short_pin_yin")
    public String short_pin_yin;

    @Column(column = "full_pin_yin")
    public String full_pin_yin;

    @Column(column = "created_at")
    public String created_at;

    @Column(column = "updated_at")
    public String updated_at;

}
