/*
 * Adapts a list of coach records to search result rows showing avatar, name, mobile and school,
 * and reuses recycled rows through a view holder stored in the row's tag. When a non-empty keyword
 * is set, the name and mobile text are built by StringUtils with highlighting for that keyword.
 * updateData replaces the list and the keyword together and triggers a redraw.
 */
package com.fenvenix.app.ui.my;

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
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.util.StringUtils;

import java.util.List;

public class SearchCoachAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SchoolCoachResp> coaches;
    /**
     * Starts empty, so rows show plain text until updateData supplies a keyword.
     */
    private String keyword="";

    public SearchCoachAdapter(Context context, List<SchoolCoachResp> coaches) {
        this.context = context;
        this.coaches = coaches;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return coaches.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the coach record, so callers must read coach data from
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoachViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the item's root layout parameters are not taken from
            // the list.
            convertView = inflater.inflate(R.layout.layout_search_coach_item, null);
            holder = new CoachViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CoachViewHolder) convertView.getTag();
        }

        SchoolCoachResp coach = coaches.get(position);

        if (TextUtils.isEmpty(coach.head_pic)) {
            // An empty or null picture URL still sets a parsed URI, so a recycled row does not
            // keep the previous coach's avatar.
            holder.avatar.setImageURI(Uri.parse("null"));
        } else {
            holder.avatar.setImageURI(Uri.parse(coach.head_pic));
        }

        if(!TextUtils.isEmpty(keyword)){
            holder.nameView.setText(StringUtils.setHighLineOnSearchText(coach.username,keyword));
            holder.mobileView.setText(StringUtils.setHighLineOnSearchText(coach.mobile,keyword));

        }else {
            holder.nameView.setText(coach.username);
            holder.mobileView.setText(coach.mobile);
        }

        if (coach.driving != null) {
            holder.schoolView.setText(coach.driving.name);
        } else {
            // Set to an empty string when a coach has no school, so a recycled row does not show
            // another coach's school name.
            holder.schoolView.setText("");
        }

        return convertView;
    }

    static class CoachViewHolder {
        SimpleDraweeView avatar;
        TextView nameView;
        TextView mobileView;
        TextView schoolView;

        public CoachViewHolder(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_search_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            mobileView = (TextView) view.findViewById(R.id.tv_mobile);
            schoolView = (TextView) view.findViewById(R.id.tv_school);
        }
    }

    public void updateData(List<SchoolCoachResp> coaches,String keyword){
        this.coaches=coaches;
        this.keyword=keyword;
        this.notifyDataSetChanged();
    }
}
