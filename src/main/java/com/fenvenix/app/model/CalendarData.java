/*
 * Unpersisted holder pairing a date with three flags, all false until set.
 */
package com.fenvenix.app.model;

import com.fenvenix.app.model.base.BaseModel;

import java.util.Date;

public class CalendarData extends BaseModel {

    public Date    date ;
    public boolean book_learn;
    public boolean learn_special;
    public boolean book_exam;
}
