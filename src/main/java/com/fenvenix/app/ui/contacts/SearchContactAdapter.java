/*
 * List adapter that shows coach search results as rows of avatar, name and mobile, reusing row
 * views through a view holder kept in each view's tag. updateResults swaps in a new list and
 * keyword and redraws. While the keyword is non-empty, name and mobile text pass through
 * StringUtils highlighting; otherwise plain text is shown.
 */
package com.fenvenix.app.ui.contacts;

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
import com.fenvenix.app.model.SchoolCoach;
import com.fenvenix.app.util.StringUtils;

import java.util.List;

public class SearchContactAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolCoach> coaches;
    private LayoutInflater inflater;
    /**
     * Starts empty, so rows show plain text until updateResults supplies a keyword.
     */
    private String keyword="";

    public SearchContactAdapter(Context context, List<SchoolCoach> list) {
        this.context = context;
        this.coaches = list;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return coaches.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the coach, so callers that need the coach read the list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        SearchItemHolder holder;
        if(view==null){
            // A recycled view already carries its holder in the tag, so findViewById runs only for
            // newly inflated rows.
            view= inflater.inflate(R.layout.layout_search_item,null);
            holder=new SearchItemHolder(view);
            view.setTag(holder);
        }else{
            holder= (SearchItemHolder) view.getTag();
        }
        SchoolCoach coach=coaches.get(position);
        // An empty or null head_pic still sets a URI, so a recycled row does not keep the previous
        // coach's picture.
        if(TextUtils.isEmpty(coaches.get(position).head_pic)){
            holder.avatar.setImageURI(Uri.parse("null"));
        }else {
            holder.avatar.setImageURI(Uri.parse(coach.head_pic));
        }
        if(!TextUtils.isEmpty(keyword)) {
            holder.nameView.setText(StringUtils.setHighLineOnSearchText(coach.username,keyword));
            holder.mobileView.setText(StringUtils.setHighLineOnSearchText(coach.mobile,keyword));
        }else{
            holder.nameView.setText(coach.username);
            holder.mobileView.setText(coach.mobile);
        }
        return view;
    }

    /**
     * Keeps the given list reference, so the caller and the adapter share one list, and positions
     * in it match the rows.
     */
    public void updateResults(List<SchoolCoach> searchResults, String key) {
        this.coaches = searchResults;
        this.keyword=key;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the three row views looked up once per inflated row.
     */
    static class SearchItemHolder {
        SimpleDraweeView avatar;
        TextView nameView;
        TextView mobileView;

        public SearchItemHolder(View view) {
            avatar= (SimpleDraweeView)view.findViewById(R.id.sdv_search_avatar);
            nameView= (TextView) view.findViewById(R.id.tv_name);
            mobileView= (TextView) view.findViewById(R.id.tv_mobile);
        }
    }
}
