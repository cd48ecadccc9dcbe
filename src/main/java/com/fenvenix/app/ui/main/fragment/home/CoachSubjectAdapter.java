/*
 * Adapts a list of strings into rows of one layout, writing the string at each position into the
 * row's title view. Each row's holder is stored in the row's tag. The list is held by reference,
 * so setItems swaps it and redraws.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import java.util.List;

/**
 * Shows a list of plain strings as title rows.
 */
public class CoachSubjectAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List<String> items;

	public CoachSubjectAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the size of the list held at call time. If the caller changes that list in place,
		// the rows catch up only after the next notifyDataSetChanged.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the string; read the list itself for the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// Recycled rows keep their holder in the tag, so the views are looked up only once per
		// row.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_home_coach_list_item, null);
			holder = new NewsViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		// The title is set on both paths, new or recycled, so a reused row never keeps the
		// previous row's text.
		holder.titleView.setText(items.get(position));

		return convertView;

	}

	public void setItems(List<String> items) {
		// The list is kept by reference, not copied, and the rows redraw at once.
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Caches the two views of a row. getView writes only titleView.
	 */
	static class NewsViewHolder {

		LinearLayout rootLayout;
		TextView titleView;

		public NewsViewHolder(View view) {

			rootLayout = (LinearLayout) view
					.findViewById(R.id.ll_home_coach_root_item);
			titleView = (TextView) view.findViewById(R.id.tv_home_coach_title);

		}
	}
}
