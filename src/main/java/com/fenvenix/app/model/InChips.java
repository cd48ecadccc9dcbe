/*
 * xUtils entity whose rows tie a student_id and an identity to a student_chips_id, with string
 * timestamps. All fields are private and have no accessors.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

/**
 * 进入打卡实体
 */
@Table(name = "InChips")
public class InChips extends BaseModel {
    /**
     * The key field in_chips_id is stored under column name chips_id, so queries must use that
     * column name, not the field name.
     */
    @Id
    @Column(column = "chips_id")
    private int in_chips_id ;

    @Column(column = "id")
    private String  id ;

    @Column(column = "student_id")
    private String student_id;

    @Column(column = "identity")
    private String identity ;

    @Column(column = "student_chips_id")
    private String student_chips_id ;

    @Column(column = "created_at")
    private String created_at ;

    @Column(column = "updated_at")
    private String  updated_at ;
}
