/*
 * Table-mapped entity with one row per student_id and subject. cost_time, spec_time, exam_count
 * and exam_time are kept as strings, while subject and status are ints.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

/**
 * 驾驶考试分阶段
 */
@Table(name = "DriveStage")
public class DriveStage extends BaseModel {

    /**
     * Local integer key, separate from the string id.
     */
    @Id
    @Column(column = "id_drive_stage")
    public int id_drive_stage;

    @Column(column = "id")
    public String id;

    @Column(column = "student_id")
    public String student_id;

    @Column(column = "subject")
    public int subject;

    @Column(column = "cost_time")
    public String cost_time;

    @Column(column = "spec_time")
    public String spec_time;

    @Column(column = "exam_count")
    public String exam_count;

    @Column(column = "exam_time")
    public String exam_time;

    @Column(column = "status")
    public int status;

    @Column(column = "created_at")
    public String created_at;

    @Column(column = "updated_at")
    public String updated_at;
}
