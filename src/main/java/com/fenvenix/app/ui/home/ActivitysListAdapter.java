/*
 * Fills a ListView from a list of activity boards and reuses row views through a holder kept in
 * each view's tag. Each row shows the coach avatar and name, a status image chosen from the status
 * code, the content, and a formatted start time. Each row also gets a click handler that opens the
 * details screen. The attended button appears only where coach_id matches the user id given at
 * construction.
 */
package com.fenvenix.app.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvenix.app.constant.ActivityStatus;
import com.fenvenix.app.model.Response.ActivityBoardResp;
import com.fenvenix.app.util.DateUtils;

import java.util.List;

public class ActivitysListAdapter
  extends BaseAdapter
{
  /**
   * Backing list read by getCount and getView; setActivities replaces it.
   */
  private List<ActivityBoardResp> activities;
  /**
   * Package-visible so ActivityItemClickListener can start the details screen from it.
   */
  Context context;
  private LayoutInflater inflater;
  private String currentUserId;
  
  public ActivitysListAdapter(Context context, List<ActivityBoardResp> activities, String userId)
  {
    this.context = context;
    this.activities = activities;
    this.inflater = LayoutInflater.from(this.context);
    this.currentUserId = userId;
  }
  
  public int getCount()
  {
    return this.activities.size();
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
    ActivityViewHolder holder = null;
    // With no recycled row, a fresh row is inflated and its holder stored as the tag. A recycled
    // row gets its holder back from the tag, which skips the findViewById lookups.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.layout_activity_list_item, null);
      holder = new ActivityViewHolder(convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ActivityViewHolder)convertView.getTag();
    }

    ActivityBoardResp activityBoard = (ActivityBoardResp)this.activities.get(position);

    if (! TextUtils.isEmpty(activityBoard.coach_id))
    {
      holder.avatarView.setImageURI(Uri.parse(activityBoard.coach_id));
    }

    if (activityBoard.coach != null)
    {
      holder.coachNameView.setText(activityBoard.coach.coach_username);
    }
    
    // Matching ignores case, so coach_id "A1" with user id "a1" shows the button, and an empty
    // coach_id hides it. Both branches set visibility because a recycled row may still carry the
    // other state.
    if (!TextUtils.isEmpty(activityBoard.coach_id) && activityBoard.coach_id.equalsIgnoreCase(this.currentUserId))
    {
      holder.attendedButton.setVisibility(View.VISIBLE);
    } else {
      holder.attendedButton.setVisibility(View.GONE);
    }


    // Codes are compared with the enum's ordinal positions, so reordering ActivityStatus changes
    // which image a code gets. Any code outside the three falls back to the closed image.
    if (activityBoard.status == ActivityStatus.NOSTART.ordinal())
    {
      holder.processingButton.setBackgroundDrawable(loadDrawable(R.drawable.activ_img_unstart));
    }
    else if (activityBoard.status == ActivityStatus.PROCESSING.ordinal())
    {
      holder.processingButton.setBackgroundDrawable(loadDrawable(R.drawable.activ_img_processing));
    }
    else if (activityBoard.status == ActivityStatus.CLOSED.ordinal())
    {
      holder.processingButton.setBackgroundDrawable(loadDrawable(R.drawable.activ_img_closed));
    }
    else
    {
      holder.processingButton.setBackgroundDrawable(loadDrawable(R.drawable.activ_img_closed));
    }


    holder.contentView.setText(this.context.getString(R.string.two_space) + activityBoard.content);
    holder.timeView.setText(DateUtils.getDateString(activityBoard.start_time, 3).trim());

    // A new listener is attached on every bind so that a recycled row opens the activity now at
    // this position.
    holder.rootItem.setOnClickListener(new ActivityItemClickListener(this, activityBoard));
    
    return convertView;
  }
  
  private Drawable loadDrawable(int drawableId)
  {
    return this.context.getResources().getDrawable(drawableId);
  }

  /**
   * Stores the given list reference, then notifies so the visible rows rebind.
   */
  public void setActivities(List<ActivityBoardResp> activities)
  {
    this.activities = activities;
    notifyDataSetChanged();
  }
  

  /**
   * Filled once per inflated row; the row layout must contain every id looked up here.
   */
  static class ActivityViewHolder
  {
    LinearLayout rootItem;
    SimpleDraweeView avatarView;
    TextView coachNameView;
    ImageButton processingButton;
    ImageButton attendedButton;

    TextView contentView;
    TextView timeView;
    
    public ActivityViewHolder(View view)
    {
      this.rootItem = (LinearLayout)view.findViewById(R.id.ll_notice_item);
      this.avatarView = (SimpleDraweeView)view.findViewById(R.id.sdv_my_avatar);
      this.coachNameView = (TextView)view.findViewById(R.id.tv_coach_name);
      this.processingButton = (ImageButton)view.findViewById(R.id.ib_processing);
      this.attendedButton = (ImageButton)view.findViewById(R.id.ib_attended);

      this.contentView = (TextView)view.findViewById(R.id.tv_content);
      this.timeView = (TextView)view.findViewById(R.id.tv_time);
    }
  }
}
