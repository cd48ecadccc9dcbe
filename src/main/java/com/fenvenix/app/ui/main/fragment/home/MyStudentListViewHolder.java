/*
 * Bag of public view references for one list row: an avatar image, three text views, a layout
 * container and a checkbox, with no behavior.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyStudentListViewHolder {
    public SimpleDraweeView avatarView;
    public TextView nameView;
    public TextView mobileView;
    public TextView detailView;
    public LinearLayout container;
    public CheckBox checkBox;
}
