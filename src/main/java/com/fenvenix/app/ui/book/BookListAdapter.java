/*
 * Binds each BookListModel to a list row that shows an avatar, name, mobile number, a start–end
 * time label and a call button. Rows are recycled through a ViewHolder kept in the view tag.
 * BookListUI creates the adapter with an empty list and later passes query results through
 * setBookList, which swaps the backing list and refreshes the ListView.
 */
package com.fenvenix.app.ui.book;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvenix.app.util.DateFormatUtils;

import java.util.List;

public class BookListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference and read on every getCount and getView call, so any change to it must be
	 * followed by notifyDataSetChanged.
	 */
	private List<BookListModel> bookList;
	Context context;

	public BookListAdapter(Context context, List<BookListModel> bookList) {
		this.context = context;
		this.bookList = bookList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
	
		return bookList.size();
	}

	@Override
	public Object getItem(int position) {
	
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		View item = view;
		// A new row is inflated without a parent and its child views are cached in a ViewHolder
		// tag, so recycled rows skip the findViewById lookups.
		if (view == null) {
			item = inflater.inflate(R.layout.layout_book_list_item, null);
			holder = new ViewHolder(item);
			item.setTag(holder);
		} else {
			holder = (ViewHolder) item.getTag();
		}
		
		BookListModel bookModel = bookList.get(position);
		String head_pic = bookModel.head_pic;
		// A null or empty head_pic becomes Uri.parse(""), so Uri.parse never receives null.
		holder.avatarView.setImageURI(Uri.parse(TextUtils.isEmpty(head_pic) ? "" : head_pic));
		holder.nameView.setText(bookModel.username);
		holder.mobileView.setText(bookModel.mobile);
		String times = formatTimeRange(bookModel);
		holder.timeView.setText(times);

        // A fresh listener is attached on every bind, so a recycled row's button refers to the
        // model it now shows rather than the one it was first built for.
        holder.callButton.setOnClickListener(new CallClickListener(this, bookModel));
		return item;
	}

	private String formatTimeRange(BookListModel bookModel) {
		// 处理起始时间
		StringBuffer timesBuffer = new StringBuffer();
		// Example: if getHHmmByString returns 08:00 and 09:30, the label reads "( 08:00 - 09:30
		// )".
		timesBuffer.append("( ").append(DateFormatUtils.getHHmmByString(bookModel.start_time)).append(" - ")
				.append(DateFormatUtils.getHHmmByString(bookModel.end_time)).append(" )");
		return timesBuffer.toString();
	}

	public void setBookList(List<BookListModel> bookList) {
		this.bookList = bookList;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		SimpleDraweeView avatarView;
		TextView nameView;
		TextView mobileView;
		TextView timeView;
		TextView callButton;

		public ViewHolder(View view) {
			avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_student_avatar);
			nameView = (TextView) view.findViewById(R.id.tv_name);
			mobileView = (TextView) view.findViewById(R.id.tv_mobile);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			callButton = (TextView) view.findViewById(R.id.bt_call);
		}
	}

}
