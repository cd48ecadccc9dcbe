/*
 * Table-mapped entity for one appointment linking a student_id and a coach_id over a start_time to
 * end_time range. Unlike Account, type, status, time_bucket_type and count are int columns, while
 * the times stay strings.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

/**
 * 预约子任务
 */
@Table(name = "Appointment")
public class Appointment extends BaseModel {

    /**
     * Local integer primary key; id holds the separate string identifier.
     */
    @Id
    @Column(column = "appointment_id")
    public int appointment_id;

    @Column(column = "id")
    public String id;

    @Column(column = "student_id")
    public String student_id;

    @Column(column = "coach_id")
    public String coach_id;

    @Column(column = "subject")
    public String subject;

    @Column(column = "type")
    public int type;

    @Column(column = "status")
    public int status;

    @Column(column = "time_bucket_type")
    public int time_bucket_type;

    @Column(column = "start_time")
    public String start_time;

    @Column(column = "end_time")
    public String end_time;

    @Column(column = "count")
    public int count;

    @Column(column = "created_at")
    public String created_at;

    @Column(column = "updated_at")
    public String updated_at;
}
