/*
 * Binds a list of recruitments to ListView rows, each showing the title and updated_at text. Rows
 * are reused through a holder kept in the view's tag, and every bind attaches a
 * RecruitmentClickListener for that row's item. setRecruitments swaps the list and refreshes the
 * rows.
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

import com.fenvenix.app.model.Response.RecruitmentResp;

import java.util.List;

public class RecruitmentsAdapter
  extends BaseAdapter
{
  /**
   * Package-visible so RecruitmentClickListener can open the web view from it.
   */
  Context context;
  private LayoutInflater inflater;
  private List<RecruitmentResp> recruitments;
  
  public RecruitmentsAdapter(Context context, List<RecruitmentResp> recruitments)
  {
    this.context = context;
    this.recruitments = recruitments;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public int getCount()
  {
    return this.recruitments.size();
  }
  
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RecruitmentViewHolder holder = null;
    // A row is inflated only when no recycled view is given; otherwise the holder stored in its
    // tag is reused.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.layout_recruitments_list_item, null);
      holder = new RecruitmentViewHolder(convertView);
      convertView.setTag(holder);     
    }
    else
    {
      holder = (RecruitmentViewHolder)convertView.getTag();
    }

    RecruitmentResp recruitment = (RecruitmentResp)this.recruitments.get(position);
    holder.contentView.setText(recruitment.getTitle());
    // updated_at is shown exactly as received, without date formatting.
    holder.timeView.setText(((RecruitmentResp)this.recruitments.get(position)).getUpdated_at());
    // A new listener is attached on every bind so that a recycled row clicks through to the
    // recruitment now at this position.
    holder.rootItem.setOnClickListener(new RecruitmentClickListener(this, recruitment));
    
    return convertView;
  }
  
  public void setRecruitments(List<RecruitmentResp> recruitments)
  {
    this.recruitments = recruitments;
    notifyDataSetChanged();
  }
  
  static class RecruitmentViewHolder
  {
    TextView contentView;
    LinearLayout rootItem;
    TextView timeView;
    
    public RecruitmentViewHolder(View view)
    {
      this.rootItem = (LinearLayout)view.findViewById(R.id.recruitments_root_item);
      this.contentView = (TextView)view.findViewById(R.id.tv_content);
      this.timeView = (TextView)view.findViewById(R.id.tv_time);
    }
  }
}
