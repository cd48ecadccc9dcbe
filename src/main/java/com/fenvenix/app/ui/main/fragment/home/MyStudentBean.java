/*
 * Student record that also serves as a row in the sectioned student list, as a student entry
 * (ITEM) or a letter header (SECTION). Entries come from the five-argument constructor, which
 * normalises sort letters and avatar, or from a database row through setCursor. Headers come from
 * the two-argument constructor, as ContactSectionUtils builds them. The two selection flags carry
 * the picker state for each student.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.database.Cursor;
import android.text.TextUtils;

import com.fenvenix.app.ui.main.fragment.contacts.Bean;

public class MyStudentBean extends Bean {

    /**
     * These fields hide Bean's fields of the same names that other code reads directly (type,
     * sortLetters, listPosition, sectionPosition). The overridden accessors use the copies here,
     * while direct field access through a Bean-typed reference reads Bean's own.
     */
    public int sectionPosition;
    public int listPosition;
    public String id;
    public String name;
    public String mobile;
    public String head_pic;
    public String sortLetters;
    private boolean isShowSelectView = false;
    private boolean isSelect = false;
    public int subject;
    public int type;
    /**
     * Match the adapter's two view types, where type 1 rows are the pinned headers.
     */
    public static final int SECTION = 1;
    public static final int ITEM = 0;

    public MyStudentBean() {

    }

    public MyStudentBean(int type, String name) {

        this.type = type;
        this.name = name;
    }

    public MyStudentBean(int type, String name, int sectionPosition, int listPosition) {

        this.type = type;
        this.name = name;
        this.sectionPosition = sectionPosition;
        this.listPosition = listPosition;
    }

    public MyStudentBean(String id, String name, String mobile, String head_pic, String sortLetters) {

        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.head_pic = head_pic;

        // A null or empty avatar becomes a fixed placeholder string, so beans built here always
        // have a value to parse.
        if (TextUtils.isEmpty(head_pic)) {
            this.head_pic = "head_pic_null";
        }

        // 正则表达式，判断是否全部由英文字母组成
        if (!TextUtils.isEmpty(sortLetters) && sortLetters.matches("^[A-Za-z]+$")) {
            sortLetters = sortLetters.toUpperCase();
        } else {
            sortLetters = "#";
        }

        this.sortLetters = sortLetters;
    }

    @Override
    public int getSectionPosition() {
        return sectionPosition;
    }

    @Override
    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    @Override
    public int getListPosition() {
        return listPosition;
    }

    @Override
    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    @Override
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isShowSelectView() {
        return isShowSelectView;
    }

    public void setShowSelectView(boolean isShowSelectView) {
        this.isShowSelectView = isShowSelectView;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {

        return name;
    }

    /**
     * Reads columns by position, 0 to 5, as id, name, mobile, avatar, sort letters and subject, so
     * the query must select them in that order. Unlike the full constructor, it adds no
     * placeholder and does no uppercasing.
     */
    public void setCursor(Cursor c) {

        this.id = c.getString(0);
        this.name = c.getString(1);
        this.mobile = c.getString(2);
        this.head_pic = c.getString(3);
        this.sortLetters = c.getString(4);
        this.subject = c.getInt(5);
    }
}
