/*
 * Persisted title-and-content item with its own integer key, a string id and string timestamps.
 * The fields are private without accessors, so only reflection-based code like the ORM can fill or
 * read them.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

@Table(name = "Info")
public class Info extends BaseModel{
    @Id
    @Column(column = "info_id")
    private int info_id ;

    @Column(column = "id")
    private String id;


    @Column(column = "title")
    private String title;

    @Column(column = "content")
    private String content;


    @Column(column = "created_at")
    private String created_at;

    @Column(column = "updated_at")
    private String updated_at;
}
