/*
 * Shows RecruitmentResp titles in a list, with the same recycling pattern as the news adapter.
 * Each bound row gets a RecruitmentClickListener for its item, and setRecruitments swaps the list
 * and redraws.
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

import com.fenvenix.app.model.Response.RecruitmentResp;

import java.util.List;

public class RecruitmentAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List<RecruitmentResp> recruitments;

	/**
	 * The list argument is named news, but it is stored as the recruitments list.
	 */
	public RecruitmentAdapter(Context context, List<RecruitmentResp> news) {
		super();
		this.context = context;
		this.recruitments = news;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return recruitments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the RecruitmentResp; getView reads the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecruitmentViewHolder holder;
		// A row is inflated only without a recycled view, and its holder travels in the view's
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_home_recruitments_list_item, null);
			holder = new RecruitmentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecruitmentViewHolder) convertView.getTag();
		}
		RecruitmentResp resp = recruitments.get(position);
		holder.titleView.setText(resp.getTitle());
		// The listener is rebuilt on every bind, so a reused row opens the item it now shows.
		holder.itemLayout.setOnClickListener(new RecruitmentClickListener(this, resp));
		return convertView;
	}

	public void setRecruitments(List<RecruitmentResp> recruitments) {
		this.recruitments = recruitments;
		notifyDataSetChanged();
	}

	/**
	 * Caches the container and title views found once per inflated row.
	 */
	static class RecruitmentViewHolder {

		LinearLayout itemLayout;
		TextView titleView;

		public RecruitmentViewHolder(View view) {

			itemLayout = (LinearLayout) view
					.findViewById(R.id.recruitments_item);
			titleView = (TextView) view
					.findViewById(R.id.tv_home_recruitments_title);

		}
	}

}
