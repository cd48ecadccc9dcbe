/*
 * Flat record for one booking row, with the student's mobile, username and head_pic alongside it.
 * It is filled from a database cursor and displayed by BookListAdapter.
 */
package com.fenvenix.app.ui.book;

import android.database.Cursor;

import com.fenvenix.app.model.base.BaseModel;

public class BookListModel extends BaseModel {
  public String id;
  public int    type;
  public String subject;
  public String coach_id;
  public String student_id;
  public String start_time;
  public String end_time;
  public String updated_at;
  public String created_at;
  public int    time_bucket_type;
  public int    status;
  public String mobile;
  public String username;
  public String head_pic;
  
  /**
   * Columns are read purely by index 0 to 13, so the query that feeds this cursor must select
   * exactly these fields in this order. A reordered projection would assign values to the wrong
   * fields.
   */
  public void setCursor(Cursor cursor) {
    this.id = cursor.getString(0);
    this.type = cursor.getInt(1);
    this.subject = cursor.getString(2);
    this.coach_id = cursor.getString(3);
    this.student_id = cursor.getString(4);
    this.start_time = cursor.getString(5);
    this.end_time = cursor.getString(6);
    this.updated_at = cursor.getString(7);
    this.created_at = cursor.getString(8);
    this.time_bucket_type = cursor.getInt(9);
    this.status = cursor.getInt(10);
    this.mobile = cursor.getString(11);
    this.username = cursor.getString(12);
    this.head_pic = cursor.getString(13);
  }
}
