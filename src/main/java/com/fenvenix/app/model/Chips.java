/*
 * xUtils-mapped entity with content, people_count, the owning account_id and a status, all stored
 * as text. Every field is private and has no accessor, so outside this class only reflection, as
 * the ORM uses, can read or write them.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

/**
 * 打卡实体
 */
@Table(name = "Chips")
public class Chips extends BaseModel {

    /**
     * Integer primary key, apart from the string id.
     */
    @Id
    @Column(column = "chips_id")
    private int chips_id;

    @Column(column = "id")
    private String id;

    @Column(column = "content")
    private String content;

    @Column(column = "people_count")
    private String people_count;

    @Column(column = "account_id")
    private String account_id;

    @Column(column = "status")
    private String status;

    @Column(column = "created_at")
    private String created_at;

    @Column(column = "updated_at")
    private String updated_at;
}
