/*
 * Persisted news item with title, content and string timestamps, keyed locally by news_id. As in
 * Info, every field is private with no accessors, so the ORM's reflection is the only way in.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

@Table(name = "News")
public class News extends BaseModel {


    @Id
    @Column(column = "news_id")
    private int news_id;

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
