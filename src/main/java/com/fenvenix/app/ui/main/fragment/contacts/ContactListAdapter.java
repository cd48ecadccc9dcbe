/*
 * Backs a pinned-section contact list in which each Bean is one row and its type field picks the
 * row kind: 1 for a letter header that PinnedSectionListView pins, 0 for a contact row. getView
 * inflates a row once, keeps its child views in a ContactViewHolder set as the row's tag, and
 * rebinds that recycled row on later calls. The list is swapped through setBeans, updateBeans or
 * replaceBeans, and the last two call notifyDataSetChanged so the list view redraws.
 * getPositionForSection maps a letter code to the first row whose sort letters start with it.
 */
package com.fenvenix.app.ui.main.fragment.contacts;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvenix.app.util.CharUtils;
import com.fenvenix.app.util.StringUtils;
import com.fenvenix.app.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Held by reference. The constructor, setBeans and updateBeans replace null with an empty list
     * so getCount returns 0, while replaceBeans stores its argument as given.
     */
    private List<Bean> beans;

    private Context context;

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public List<Bean> getBeans() {
        return beans;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it are seen
     * by the adapter.
     */
    public void setBeans(ArrayList<Bean> beans) {
        if (beans != null) {
            this.beans = beans;
        } else {
            this.beans = new ArrayList<Bean>();
        }
    }

    public ContactListAdapter(Context context, ArrayList<Bean> list) {
        this.setBeans(list);
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    public Bean getBean(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular contact
        // once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactViewHolder holder;

        // Only a fresh row is inflated and searched with findViewById; a recycled row already
        // carries its holder as its tag.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_contact_list_item, null);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.sdvAvatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_my_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        final Bean bean = getBean(position);

        holder.tvName.setText(bean.getName());
        holder.tvMobile.setText(bean.getMobile());

        // On header rows tvName shows the section label instead of a full name. The first
        // character of the bound name goes through CharUtils.toUpper and is kept only if
        // StringUtils.isEnglish accepts it; otherwise # is shown.
        if (bean.type == 1) {
            if (!TextUtils.isEmpty(holder.tvName.getText()) && holder.tvName.getText().length() > 0) {
                String letter = String.valueOf(CharUtils.toUpper(holder.tvName.getText().charAt((0))));
                if (StringUtils.isEnglish(letter)) {
                    holder.tvName.setText(letter);
                } else {
                    holder.tvName.setText("#");
                }
            }
            holder.llItem.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
            holder.sdvAvatar.setVisibility(View.GONE);
            holder.tvMobile.setVisibility(View.GONE);
        } else {
            holder.llItem.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.sdvAvatar.setVisibility(View.VISIBLE);
            holder.tvMobile.setVisibility(View.VISIBLE);
            // Uri.parse needs a non-null head_pic. MyStudentBean's full constructor puts a
            // placeholder in place of an empty one.
            holder.sdvAvatar.setImageURI(Uri.parse(bean.getHead_pic()));
        }

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only type 1, the header type, stays pinned at the top while scrolling.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so every Bean.type that getItemViewType returns must be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getBean(position).type;
    }

    /**
     * Goes through setBeans, so passing null empties the list instead of failing.
     */
    public void updateBeans(ArrayList<Bean> beans) {
        this.setBeans(beans);
        this.notifyDataSetChanged();
    }

    /**
     * Unlike updateBeans, this accepts any List and stores it without the null check.
     */
    public void replaceBeans(List<Bean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * 返回排序首字母等于该字符的第一项的位置，没有则返回-1
     */
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the top, so the first match wins. With headers inserted by
        // ContactSectionUtils, the match is the header row, because it copies the sort letters of
        // the entry it precedes. For example, sectionIndex 66, the code of B, matches the first
        // row whose sort letters start with b or B.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = beans.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }


}
