/*
 * Fills a ListView with notice rows and recycles row views through a holder kept in the view's
 * tag. Each row shows a line naming the notified students, the notice content, and its update time
 * formatted by DateUtils. setNotices swaps the backing list and triggers a redraw.
 */
package com.fenvenix.app.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.fenvenix.app.model.Response.NoticePeople;
import com.fenvenix.app.model.Response.NoticesResp;
import com.fenvenix.app.util.DateUtils;

import java.util.List;

public class NoticesListAdapter
  extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private List<NoticesResp> notices;
  
  public NoticesListAdapter(Context context, List<NoticesResp> notices) {
    this.context = context;
    this.notices = notices;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public int getCount() {
    return this.notices.size();
  }
  
  public Object getItem(int position) {
    return Integer.valueOf(position);
  }
  
  public long getItemId(int position) {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent) {
    NoticeViewHolder holder = null;
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.layout_notices_list_item, null);
      holder = new NoticeViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (NoticeViewHolder) convertView.getTag();
    }

    NoticesResp curNotice = (NoticesResp) notices.get(position);
    NoticePeople[] people = curNotice.notice_people;
    // The line starts with the label "通知学员：", joins names with "、", and skips empty usernames,
    // appending "无" when no name was added. For example, names "A", "" and "B" give "通知学员：A、B",
    // and all-empty names give "通知学员：无". A null or empty array sets empty text instead, so a
    // recycled row keeps no old names.
    if (people != null && people.length > 0) {
      StringBuffer sb = new StringBuffer();
      sb.append("通知学员：");
      for (int i = 0; i < people.length; i++) {
        if (! TextUtils.isEmpty(people[i].student_username)) {
          // The separator goes before every name except the first, which is detected by the buffer
          // still holding only the label.
          if (! "通知学员：".equals(sb.toString())) {
            sb.append("、");
          }
          sb.append(people[i].student_username);
        }
      }
      if ("通知学员：".equalsIgnoreCase(sb.toString())) {
        sb.append("无");
      }
      holder.studentNameView.setText(sb.toString());
    } else {
      holder.studentNameView.setText("");
    }

    // The content is prefixed with the two_space string resource; updated_at is formatted with
    // code 3 and trimmed.
    holder.contentView.setText(this.context.getString(R.string.two_space) + curNotice.content);
    holder.timeView.setText(DateUtils.getDateString(curNotice.updated_at, 3).trim());

    return convertView;
  }
  
  public void setNotices(List<NoticesResp> notices) {
    this.notices = notices;
    notifyDataSetChanged();
  }


  static class NoticeViewHolder
  {
    TextView studentNameView;
    TextView contentView;
    TextView timeView;
    
    public NoticeViewHolder(View view) {
      this.studentNameView = (TextView) view.findViewById(R.id.tv_student_name);
      this.contentView = (TextView) view.findViewById(R.id.tv_content);
      this.timeView = (TextView) view.findViewById(R.id.tv_time);
    }
  }
}
