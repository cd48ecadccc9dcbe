/*
 * List adapter for coach notices. Each row shows the coach name, the notice text and the update
 * time, plus a "new" badge for unread notices. Binding an unread notice reports it as read, once,
 * through OnNoticeReadListener, which is the hosting context. The adapter keeps a reference to the
 * caller's list; setData swaps in a new list and redraws.
 */
package com.fenvenix.app.ui.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.model.Response.NoticePeoplesResp;
import com.fenvenix.app.util.DateUtils;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<NoticePeoplesResp> notices;
    /**
     * Comes from casting the context, so the hosting context must implement OnNoticeReadListener
     * or construction throws.
     */
    private OnNoticeReadListener readListener;

    public NoticeListAdapter(Context context, List<NoticePeoplesResp> notices) {
        super();
        this.context = context;
        readListener = (OnNoticeReadListener) context;
        this.notices = notices;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return notices.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the notice object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        NoticeViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_my_notice_list_item, null);
            holder = new NoticeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        NoticePeoplesResp resp = notices.get(position);
        StringBuffer coach = new StringBuffer();
        coach.append("教练");
        coach.append("  ");
        if (!TextUtils.isEmpty(resp.coach_username)) {
            coach.append(resp.coach_username);
        }
        holder.coachNameView.setText(coach.toString());
        // Status 1 shows the badge. The status field is never changed here, so the badge stays
        // visible after the read report.
        if (resp.status == 1) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        // The isModifyStatus flag stops onRead from firing again each time a recycled row rebinds
        // the same unread notice.
        if (resp.status == 1 && !resp.isModifyStatus) {
            // 首次情况并且是未读的发布已读操作
            notices.get(position).isModifyStatus = true;
            if (readListener != null) {
                // The read report sends the notice id with status 2.
                readListener.onRead(resp.id, 2);
            }
        }

        holder.contentView.setText(context.getString(R.string.two_space) + resp.notice_content);
        holder.timeView.setText(DateUtils.getDateString(resp.updated_at, 3).trim());

        return convertView;
    }

    /**
     * Keeps the given list by reference rather than copying it.
     */
    public void setData(List<NoticePeoplesResp> list) {
        this.notices = list;
        notifyDataSetChanged();
    }

    static class NoticeViewHolder {

        TextView coachNameView;
        ImageButton newBadge;
        TextView contentView;
        TextView timeView;

        public NoticeViewHolder(View view) {
            coachNameView = (TextView) view.findViewById(R.id.tv_coach_name);
            newBadge = (ImageButton) view.findViewById(R.id.ib_new);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }

    }

    /**
     * Implemented by the hosting context to receive a notice id and a new status when a row marks
     * a notice as read.
     */
    interface OnNoticeReadListener {
        void onRead(String noticeId, int status);
    }
}
