/*
 * Holds one row of the contact list, a contact or a letter header, plus the section and list
 * positions its adapter stores in it. The five-argument constructor cleans its input: an empty
 * picture becomes a placeholder string, and the sort key is upper-cased when it is all ASCII
 * letters, otherwise set to "#". Every contact built that way therefore sorts under a capital
 * letter or "#".
 */
package com.fenvenix.app.ui.main.fragment.contacts;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One row of a pinned A-Z contact list: a contact (type 0) or a letter header (type 1). It travels
 * between screens as a Serializable extra.
 */
public class Bean implements Serializable {

    /**
     * The constructors leave both positions at 0. Callers fill them through the setters, or
     * directly, since the fields are public.
     */
    public int sectionPosition;
    public int listPosition;
    public String id;
    public String name;
    public String mobile;
    public String head_pic;
    public String sortLetters;
    public int type;

    public Bean() {

    }

    /**
     * Builds a row from a type and a name only. The id, mobile, picture and sort key stay null, so
     * the normalising below does not apply.
     */
    public Bean(int type, String name) {

        this.type = type;
        this.name = name;
    }

    /**
     * The type field stays 0 here, so every row built by this constructor is a contact.
     */
    public Bean(String id, String name, String mobile, String head_pic, String sortLetters) {

        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.head_pic = head_pic;

        // Uri.parse needs a non-null picture string, so an empty one becomes a placeholder.
        if (TextUtils.isEmpty(head_pic)) {
            this.head_pic = "head_pic_null";
        }

        // Letters are upper-cased; anything else sorts under "#".
        if (!TextUtils.isEmpty(sortLetters) && sortLetters.matches("^[A-Za-z]+$")) {
            sortLetters = sortLetters.toUpperCase();
        } else {
            sortLetters = "#";
        }

        this.sortLetters = sortLetters;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
