/*
 * Local table of students. Compared with Account, it drops driving_license, driving_id and
 * account_type. It adds subject, identity and three pinyin-named columns.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

@Table(name = "MyStudent")
public class MyStudent extends BaseModel {

    /**
     * Local integer primary key; the string id carries no unique constraint here, unlike
     * SchoolCoach.id.
     */
    @Id
    @Column(column = "id_my_student")
    public int id_my_student;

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

    /**
     * subject is a String here, while Appointment and DriveStage store it as an int.
     */
    @Column(column = "subject")
    public String subject;

    @Column(column = "identity")
    public String identity;

    /**
     * These three columns are plain strings. Nothing here derives them from username, so whoever
     * saves a row must fill them.
     */
    @Column(column = "first_char")
    public String first_char;

    @Column(column = "short_pin_yin")
    public String short_pin_yin;

    @Column(column = "full_pin_yin")
    public String full_pin_yin;

    @Column(column = "status")
    public String status;

    @Column(column = "created_at")
    public String created_at;

    @Column(column = "updated_at")
    public String updated_at;

}
