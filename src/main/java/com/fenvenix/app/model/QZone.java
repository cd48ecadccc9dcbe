/*
 * Table-mapped record owned by a coach_id. It holds a weight, five string slots named one through
 * five and a zone_url, plus string timestamps.
 */
package com.fenvenix.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.fenvenix.app.model.base.BaseModel;

@Table(name = "QZone")
public class QZone extends BaseModel {
    /**
     * Local integer key; id is the separate string identifier.
     */
    @Id
    @Column(column = "id_qzone")
    public int id_qzone;

    @Column(column = "id")
    public String id;

    @Column(column = "coach_id")
    public String coach_id;

    /**
     * weight is stored as text, so ordering by it in a query compares strings: "10" sorts before
     * "9".
     */
    @Column(column = "weight")
    public String weight;

    @Column(column = "one")
    public String one;

    @Column(column = "two")
    public String two;

    @Column(column = "three")
    public String three;

    @Column(column = "four")
    public String four;

    @Column(column = "five")
    public String five;

    @Column(column = "zone_url")
    public String zone_url;

    @Column(column = "created_at")
    public String created_at;

    @Column(column = "updated_at")
    public String updated_at;

}
