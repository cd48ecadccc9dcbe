/*
 * Binds a list of news responses to rows showing title and update time, reusing inflated rows
 * through a view holder kept in each row's tag. Each bind attaches a fresh click listener carrying
 * that row's item, and updateNews swaps the backing list and redraws. The context field is
 * package-visible so the click listener can open links with it.
 */
package com.fenvenix.app.ui.home;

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

public class NewsListAdapter extends BaseAdapter {
    private List<NewsResp> news;
    Context context;
    private LayoutInflater inflater;

    public NewsListAdapter(Context context, List<NewsResp> news) {
        this.context = context;
        this.news = news;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return news.size();
    }

    /**
     * Returns the position itself rather than the NewsResp, so callers must index the list to get
     * the item.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the layout's root parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.layout_news_list_item, null);
            holder = new NewsListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsListViewHolder) convertView.getTag();
        }

        NewsResp resp = news.get(position);
        holder.titleView.setText(resp.getTitle());
        holder.timeView.setText(resp.getUpdated_at());

        // A new listener is set on every bind because a recycled row would otherwise keep the
        // listener of the item it last showed.
        holder.itemLayout.setOnClickListener(new NewsItemClickListener(this, resp));

        return convertView;
    }

    /**
     * The list is kept by reference, so later changes to it appear on the next redraw.
     */
    public void updateNews(List<NewsResp> news) {
        this.news = news;
        notifyDataSetChanged();
    }

    static class NewsListViewHolder {
        LinearLayout itemLayout;
        TextView titleView;
        TextView timeView;

        public NewsListViewHolder(View convertView) {
            itemLayout = (LinearLayout) convertView.findViewById(R.id.news_item);
            titleView = (TextView) convertView.findViewById(R.id.tv_content);
            timeView = (TextView) convertView.findViewById(R.id.tv_time);
        }
    }
}
