/*
 * Adapts share-target models to list rows with an icon and a title, reusing recycled rows through
 * a view holder stored in the row's tag.
 */
package com.fenvenix.app.ui.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.model.ShareAPPModel;

import java.util.List;

public class ShareAppAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ShareAPPModel> apps;

    public ShareAppAdapter(Context context, List<ShareAPPModel> apps) {
        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model; the item click listener reads models from the
        // owner's own list instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareAppViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the layout's root parameters are not taken from the
            // list.
            convertView = inflater.inflate(R.layout.layout_share_app_list_item, null);
            holder = new ShareAppViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareAppViewHolder) convertView.getTag();
        }

        ShareAPPModel app = apps.get(position);

        // The resource is set as the view's background rather than its image, so it stretches to
        // the view's bounds.
        holder.icon.setBackgroundResource(app.getResId());
        holder.titleView.setText(app.getTitle());

        return convertView;
    }

    /**
     * Holds the two child views, looked up once for each inflated row.
     */
    static class ShareAppViewHolder {
        ImageView icon;
        TextView titleView;

        public ShareAppViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            titleView = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
