/*
 * Binds student search results to rows with avatar, name and mobile, highlighting the current
 * keyword when one is set. In select mode a checkbox and subject level view appear; checkbox
 * changes go back to the students list and row taps open details through the two listeners, which
 * is why students and context are package-visible.
 */
package com.fenvenix.app.ui.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvenix.app.ui.main.fragment.home.MyStudentBean;
import com.fenvenix.app.util.StringUtils;

import java.util.List;

public class StudentSearchAdapter extends BaseAdapter {
    List<MyStudentBean> students;
    Context context;
    private LayoutInflater inflater;

    /**
     * Starts empty so rows show plain text until updateSearch supplies a keyword;
     * TextUtils.isEmpty also treats null as no keyword.
     */
    private String keyword = "";

    public StudentSearchAdapter(Context context, List<MyStudentBean> students) {
        this.context = context;
        this.students = students;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return students.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the student; callers index students themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentSearchViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_my_student_search_item, null);
            holder = new StudentSearchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StudentSearchViewHolder) convertView.getTag();
        }

        // An empty or null head_pic still sets a new URI, the literal "null", so a recycled row is
        // not left showing the previous student's avatar.
        if (TextUtils.isEmpty(students.get(position).head_pic)) {
            holder.avatar.setImageURI(Uri.parse("null"));
        } else {
            holder.avatar.setImageURI(Uri.parse(students.get(position).head_pic));
        }

        MyStudentBean student = students.get(position);

        if (!TextUtils.isEmpty(keyword)) {
            holder.nameView.setText(StringUtils.setHighLineOnSearchText(student.getName(), keyword));
            holder.mobileView.setText(StringUtils.setHighLineOnSearchText(student.getMobile(), keyword));
        } else {
            holder.nameView.setText(student.getName());
            holder.mobileView.setText(student.getMobile());
        }

        // Both views are set in each branch because a recycled row may carry the other mode's
        // visibility.
        if (student.isShowSelectView()) {
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.subjectLevelView.setVisibility(View.VISIBLE);
        } else {
            holder.selectBox.setVisibility(View.GONE);
            holder.subjectLevelView.setVisibility(View.GONE);
        }

        // The old listener is removed before setChecked; otherwise checking a recycled box would
        // fire the previous row's listener and write this state into another student.
        holder.selectBox.setOnCheckedChangeListener(null);
        holder.selectBox.setChecked(student.isSelect());
        holder.selectBox.setOnCheckedChangeListener(new StudentCheckChangeListener(this, position));
        holder.itemLayout.setOnClickListener(new StudentItemClickListener(this, student));

        return convertView;
    }

    /**
     * Both fields are replaced together and the whole list redrawn; StudentSelectAllListener calls
     * this after changing selections.
     */
    public void updateSearch(List<MyStudentBean> students, String keyword) {
        this.students = students;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Found once per inflated row and kept in its tag, so rebinding skips findViewById.
     */
    static class StudentSearchViewHolder {
        LinearLayout itemLayout;
        CheckBox selectBox;
        SimpleDraweeView avatar;
        TextView nameView;
        TextView mobileView;
        TextView subjectLevelView;

        public StudentSearchViewHolder(View convertView) {
            itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            selectBox = (CheckBox) convertView.findViewById(R.id.rb_select);
            avatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_search_avatar);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            mobileView = (TextView) convertView.findViewById(R.id.tv_mobile);
            subjectLevelView = (TextView) convertView.findViewById(R.id.tv_subject_level);
        }
    }
}
