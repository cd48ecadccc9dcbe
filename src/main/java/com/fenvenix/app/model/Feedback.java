/*
 * Persisted feedback record with content, qq and mobile contact fields and string timestamps. All
 * fields are private with no accessors, so only reflection-based code such as the ORM reaches
 * them.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

@Table(name = "Feedback")
public class Feedback extends BaseModel {

    @Id
    @Column(column = "feedback_id")
    private int feedback_id;

    @Column(column = "id")
    private String id;

    @Column(column = "content")
    private String content;

    @Column(column = "qq")
    private String qq;

    @Column(column = "mobile")
    private String mobile;

    @Column(column = "created_at")
    private String created_at;

    @Column(column = "updated_at")
    private String updated_at;
}
