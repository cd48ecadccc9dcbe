/*
 * Backs a pinned-section list of students, where each MyStudentBean is either a SECTION header row
 * or an ITEM row, and getItemViewType returns that type so the list can pin headers through
 * isItemViewTypePinned. getView fills a recycled row holder with name, mobile and subject text. It
 * then turns the row into a letter header or a full student row, and shows or hides the checkbox
 * by the bean's select flag. Checkbox changes are written back into the bean by
 * StudentCheckListener, and row clicks go to StudentItemClickListener. The list is replaced
 * through assignStudents, updateStudents or setStudents; only the last two redraw.
 */
package com.fenvenix.app.ui.main.fragment.home;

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
import com.fenvenix.app.util.CharUtils;
import com.fenvenix.app.util.StringUtils;
import com.fenvenix.app.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学生的适配器
 * 
 */
public class MyStudentAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	/**
	 * Used for inflating rows, reading resources, and by StudentItemClickListener to start the
	 * detail screen.
	 */
	Context context;
	/**
	 * Holds the caller's list object itself, not a copy, so the activity and its listeners read
	 * and change the same beans the rows show.
	 */
	List<MyStudentBean> students;
	
	/**
	 * assignStudents turns a null list into an empty one, so getCount never sees null.
	 */
	public MyStudentAdapter(Context context, ArrayList<MyStudentBean> sts) {
		assignStudents(sts);
		this.context = context;
	}

	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public MyStudentBean getItem(int position) {
		return students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyStudentListViewHolder holder;
		// A row is inflated only when there is no recycled view, and its holder is stored as the
		// tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			holder = new MyStudentListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_my_student_list_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_select);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mobileView = (TextView) convertView
					.findViewById(R.id.tv_mobile);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_subject_level);
			holder.avatarView = (SimpleDraweeView) convertView
					.findViewById(R.id.sdv_my_avatar);
			convertView.setTag(holder);
		} else {
			holder = (MyStudentListViewHolder) convertView.getTag();
		}
		
		final MyStudentBean bean = getItem(position);
		holder.nameView.setText(bean.getName());
		holder.mobileView.setText(bean.getMobile());
		// Subject 1 to 5 maps to array index 0 to 4; for example, subject 3 shows " | " plus the
		// third array entry. Any other value, including 0, clears the text, and the array needs at
		// least five entries.
		String[] subs = context.getResources().getStringArray(R.array.book_subject);
		if (bean.getSubject() > 0 && bean.getSubject() <= 5) {
			holder.detailView.setText(" | " + subs[bean.getSubject() - 1]);
		} else {
			holder.detailView.setText("");
		}
		
		// A header row shows only the upper-cased first character of the name if
		// StringUtils.isEnglish accepts it, and "#" otherwise; an empty name stays empty.
		if (bean.type == MyStudentBean.SECTION) {
			if (!TextUtils.isEmpty(holder.nameView.getText()) && holder.nameView.getText().length() > 0) {
				String letter = String.valueOf(CharUtils.toUpper(holder.nameView.getText().charAt(0)));
				if (StringUtils.isEnglish(letter)) {
					holder.nameView.setText(letter);
				} else {
					holder.nameView.setText("#");
				}	
			}
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.main_bg));
			holder.avatarView.setVisibility(View.GONE);
			holder.mobileView.setVisibility(View.GONE);
			holder.detailView.setVisibility(View.GONE);
		} else {
			// Item rows must restore the background and visibilities, because a recycled view may
			// last have been bound as a header.
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.mobileView.setVisibility(View.VISIBLE);
			holder.detailView.setVisibility(View.VISIBLE);
			// An empty head_pic is replaced by the literal "head_pic_null" before it is parsed
			// into a Uri.
			holder.avatarView.setImageURI(Uri.parse(TextUtils
					.isEmpty(bean.head_pic) ? "head_pic_null" : bean.head_pic));
		}
		
		// This runs after the type branch, so select mode makes detailView visible even on a
		// header row, and outside select mode it is hidden even on an item row.
		if (bean.isShowSelectView()) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.detailView.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.detailView.setVisibility(View.GONE);
		}
		// The old listener is removed before setChecked; otherwise restoring a recycled checkbox's
		// state would fire the previous row's listener and overwrite another bean's selection.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(bean.isSelect());
		// A fresh listener is bound to this position, so later taps update the bean now shown in
		// the row.
		holder.checkBox.setOnCheckedChangeListener(new StudentCheckListener(this, position));
		holder.container.setOnClickListener(new StudentItemClickListener(this, bean));
		
		return convertView;
	}
	
	public void updateStudents(ArrayList<MyStudentBean> clients) {
		this.assignStudents(clients);
		this.notifyDataSetChanged();
	}
	
	public List<MyStudentBean> getStudents() {
		return this.students;
	}
	
	public void assignStudents(ArrayList<MyStudentBean> clients) {
		if (clients != null) {
			this.students = clients;
		} else {
			this.students = new ArrayList<MyStudentBean>();
		}
	}

	// Position of the first student whose sort letter matches, or -1
	public int getPositionForLetter(int s) {
		for (int i = 0; i < this.getCount(); i++) {
			String sortStr = students.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == s)
				return i;
		}
		return -1;
	}
	
	/**
	 * Unlike assignStudents, this keeps the given reference as it is, with no null substitution,
	 * and redraws at once.
	 */
	public void setStudents(List<MyStudentBean> students) {
		this.students = students;
		notifyDataSetChanged();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only section header rows stick to the top while scrolling.
		return viewType == MyStudentBean.SECTION;
	}

	@Override
	public int getViewTypeCount() {
		// There are two row kinds, header and student, and getItemViewType reports which one each
		// bean is.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}
}
