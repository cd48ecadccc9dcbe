/*
 * Shows NewsResp titles in a list. Each bound row's container gets a NewsClickListener tied to
 * that item, and setNews swaps the whole list and redraws.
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

import com.fenvenix.app.model.Response.NewsResp;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	Context context;
	/**
	 * The inflater is created once from the context and reused for every new row.
	 */
	private LayoutInflater inflater;
	private List<NewsResp> news;

	public NewsAdapter(Context context, List<NewsResp> news) {
		super();
		this.context = context;
		this.news = news;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the NewsResp; getView reads the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// A row is inflated only when no recycled view is given, and the holder is kept in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_home_news_list_item, null);
			holder = new NewsViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		NewsResp resp = news.get(position);
		holder.titleView.setText(resp.getTitle());
		// A new listener is set on each bind, so a recycled row opens the item it now shows.
		holder.itemLayout.setOnClickListener(new NewsClickListener(this, resp));
		return convertView;
	}

	public void setNews(List<NewsResp> news) {
		this.news = news;
		notifyDataSetChanged();
	}

	/**
	 * Caches the container and title views found once per inflated row.
	 */
	static class NewsViewHolder {

		LinearLayout itemLayout;
		TextView titleView;

		public NewsViewHolder(View view) {

			itemLayout = (LinearLayout) view.findViewById(R.id.home_news_item);
			titleView = (TextView) view.findViewById(R.id.tv_home_news_title);

		}
	}

}
