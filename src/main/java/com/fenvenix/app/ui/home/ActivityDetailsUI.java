/*
 * Shows one activity passed in the intent under "ACTIVITY_BOARD": place, content, times, status,
 * whether the current coach takes part, and the people who joined. loadActivityFromIntent binds
 * the passed object at once, then asks the server for the activity through activity_fetch with
 * listeners built with this screen. bindActivity is package-level and clears the people list
 * before filling it, so it can be called again with a newer response without doubling entries.
 * Tapping the join button calls joinActivity, which sends currentActivityId together with the
 * current coach id.
 */
package com.fenvenix.app.ui.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.constant.ActivityStatus;
import com.fenvenix.app.model.Response.ActivityBoardResp;
import com.fenvenix.app.model.Response.ActivityCoach;
import com.fenvenix.app.model.req.ActivityFetchReq;
import com.fenvenix.app.model.req.InActivityCreateReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.util.DateFormatUtils;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.wefika.flowlayout.FlowLayout;

/**
 * 活动详情
 */
public class ActivityDetailsUI extends BaseActivity {
    
    private static final String logTag = ActivityDetailsUI.class.getSimpleName();
    
    /**
     * joinActivity sends whatever bindActivity last stored here for this screen.
     */
    private String currentActivityId = ""; //活动Id
    
    @ViewInject(R.id.tv_start_week)    private TextView startWeekView; //开始周
    @ViewInject(R.id.tv_start_week_time)    private TextView startWeekTimeView; //开始时间
    @ViewInject(R.id.tv_end_week)    private TextView endWeekView;   //结束周
    @ViewInject(R.id.tv_end_week_time)    private TextView endWeekTimeView;   //结束时间
    @ViewInject(R.id.tv_status)    private TextView statusView;    //活动状态
    @ViewInject(R.id.tv_location)    private TextView locationView; //地点
    @ViewInject(R.id.tv_activity_content)    private TextView contentView; //内容
    @ViewInject(R.id.bt_join_status)    private Button joinButton; //参加状态
    @ViewInject(R.id.fl_people)    private FlowLayout peopleLayout; //参加人列表
    
    private LayoutInflater inflater;
    
    LoadingDialog loadingDialog;    //等待dioa

    @Override
    public void initView() {
        setContentView(R.layout.ui_activity_details);
        ViewUtils.inject(this);
        setupActionBar(); //高栏
        initExtras(); //内容
        loadActivityFromIntent();
    }

    /**
     * 高栏
     */
    private void setupActionBar() {
        setActionBarTitle(R.string.activity_details); //高栏标题
        setActionBarBack(true, null); //back
    }
    
    /**
     * 内容
     */
    private void initExtras() {
        
    }

    /**
     * 通过Intent绑定活动
     */
    private void loadActivityFromIntent() {
        // The inflater must be set before bindActivity runs, because addItem uses it for each
        // participant.
        inflater = LayoutInflater.from(this);
        loadingDialog = new LoadingDialog(this, R.string.loading_press);    //等待dioa
        
        // With no such extra the cast yields null; bindActivity then resets the id to "" and
        // fetchActivityCoaches sends nothing.
        ActivityBoardResp response = (ActivityBoardResp) getIntent().getSerializableExtra("ACTIVITY_BOARD"); //活动面板传递信息
        bindActivity(response); //绑定活动
        fetchActivityCoaches(response); //获取活动信息
    }
    
    /**
     * 绑定活动
     */
    final void bindActivity(ActivityBoardResp response) {
        // Cleared first so a repeated bind replaces the participant views rather than adding to
        // them.
        peopleLayout.removeAllViews();
        if(response != null) {
            currentActivityId = response.id;
            locationView.setText(response.location);
            contentView.setText(response.content);
            
            String coachId = getShareManager().getId(); //教练id
            boolean joined = false; 
            
            //本人或者参加活动的人
            if(coachId.equalsIgnoreCase(response.coach_id)) {
                joined = true;
            } else if(response.in_coaches != null && response.in_coaches.length > 0) {
                for(ActivityCoach coach : response.in_coaches) {
                    if(coachId.equalsIgnoreCase(coach.coach_id)) {
                        joined = true;
                        break;
                    }
                }
            }
            // A joined coach sees a grey, unclickable button; others get a green, clickable one.
            if(joined) {
                joinButton.setText(R.string.i_join_already);    //已参加
                joinButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_gray_nor));
                joinButton.setClickable(false);
            } else {
                joinButton.setText(R.string.i_join); //参加活动
                joinButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_common_green));
                joinButton.setClickable(true);
            }
            
            //正在进行及分状态
            if(response.status == ActivityStatus.PROCESSING.ordinal()) {
                statusView.setText(R.string.processing); //正在进行
                statusView.setBackgroundColor(getColor(R.color.activity_processing));
            } else if(response.status == ActivityStatus.NOSTART.ordinal()) {
                statusView.setText(R.string.nostart); //未开始
                statusView.setBackgroundColor(getColor(R.color.activity_no_start));
            } else if(response.status == ActivityStatus.CLOSED.ordinal()) {
                statusView.setText(R.string.closed); //已结束
                statusView.setBackgroundColor(getColor(R.color.activity_closed));
            } else {
                // Any status matching none of the three ordinals is shown as closed and the join
                // button is made grey and unclickable, even if the branch above enabled it; the
                // button text set above stays.
                statusView.setText(R.string.closed);
                statusView.setBackgroundColor(getColor(R.color.activity_closed));
                joinButton.setClickable(false);
                joinButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_gray_nor));
            }
            
            //参加活动人列表
            if(response.in_coaches != null) {
                for(ActivityCoach coach : response.in_coaches) {
                    addItem(coach);
                }
            }
            // Each time is shown twice: as date with weekday, and as hours and minutes.
            startWeekView.setText(DateFormatUtils.getCNDateAndWeekDay(response.start_time));    //开始时间and周
            endWeekView.setText(DateFormatUtils.getCNDateAndWeekDay(response.end_time)); //结束时间and周
            startWeekTimeView.setText(DateFormatUtils.getHHmmByString(response.start_time)); //开始时分
            endWeekTimeView.setText(DateFormatUtils.getHHmmByString(response.end_time)); //结束时分
        } else {
            // With no activity the id is emptied, so a later join sends an empty activity id.
            currentActivityId = "";
        }
    }
    
    /**
     *  每个参加活动的人
     */
    public void addItem (ActivityCoach item) {
        // Inflated without a parent, so the layout params are set by hand before the view is
        // added.
        View view = inflater.inflate(R.layout.layout_flow_item, null);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        Button icon = (Button) view.findViewById(R.id.bt_delete_people);
        Button username = (Button) view.findViewById(R.id.bt_username);
        // The delete icon in the shared item layout is hidden; this screen only lists people.
        icon.setVisibility(View.GONE);
        username.setText(item.coach_username);
        peopleLayout.addView(view);
    }
    
    /**
     * 参加活动
     */
    private void joinActivity() {
        // The dialog is shown before the request goes out; nothing in this method hides it.
        loadingDialog.show(); //等待框
        
        String coachId = getShareManager().getId(); //当前教练
        VolleyRequest.in_activity_create(this, 
                new InActivityCreateReq(currentActivityId, coachId), 
                new ActivityDetailsOkListener(this), 
                new ActivityDetailsWrongListener(this));
    }
    
    /**
     * 获取活动信息
     * @param response 活动消息
     */
    private void fetchActivityCoaches(ActivityBoardResp response) {
        // The refresh request is sent only when the response exists and both its id and coach_id
        // are non-empty.
        if(response != null && !TextUtils.isEmpty(response.coach_id) && !TextUtils.isEmpty(response.id)) {
            VolleyRequest.activity_fetch(this, 
                    new ActivityFetchReq(1, 0, response.id, response.coach_id), 
                    new ActivityBoardLoadOkListener(this), 
                    new ActivityBoardLoadWrongListener(this));
        }
    }
    
    @OnClick({R.id.bt_join_status})
    public void clickMethod(View view) {
        switch (view.getId()) {
        case R.id.bt_join_status:
            joinActivity();
            break;
        default:
            break;
        }
    }
}
