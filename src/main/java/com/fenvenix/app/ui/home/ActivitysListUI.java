/*
 * Lists activities in pages with pull-to-refresh and load-more. initRefreshAndLoadMore wires a
 * refresh handler, a load-more handler and an auto-refresh task posted 150 ms later, each built
 * with this screen. fetchActivities(append) is the request path: append false resets pageOffset to
 * 0, and the request asks for PAGE_SIZE items from pageOffset for the current coach and driving
 * id, with the response listener told whether to append. The adapter holds the same activities
 * list object, so code that changes that list changes what the adapter shows.
 */
package com.fenvenix.app.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.Response.ActivityBoardResp;
import com.fenvenix.app.model.req.ActivityFetchSameReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.ptrlistview.LoadMoreListViewContainer;
import com.fenvenix.app.view.ptrlistview.LocalDisplay;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表展示
 */
public class ActivitysListUI extends BaseActivity {
    
    private static final String logTag = ActivitysListUI.class.getSimpleName();
    
    static final int PAGE_SIZE = 10; //每页显示条数
    
    /**
     * Static, so one value is shared by every instance of this screen and outlives it; this class
     * only ever resets it to 0 and never advances it.
     */
    static int pageOffset = 0; //页数偏离量
    
    ActivitysListAdapter adapter; //活动显示列表适配器
    @ViewInject(R.id.lv_my_activities)    ListView listView;
    @ViewInject(R.id.tv_activity_empty)    TextView emptyView;

    PtrFrameLayout refreshLayout; //下拉刷新
    LoadMoreListViewContainer loadMoreContainer;
    
    /**
     * The adapter receives this same list object.
     */
    List<ActivityBoardResp> activities = new ArrayList<ActivityBoardResp>(); //活动列表

    @Override
    public void initView() {
        setContentView(R.layout.ui_activitys_list);
        ViewUtils.inject(this);
        setupActionBar(); //高栏
        setupListView(); //列表
        initRefreshAndLoadMore(); //下拉刷新
    }

    /**
     * 高栏
     */
    private void setupActionBar() {
        setActionBarTitle(R.string.activity); //title
        setActionBarBackAndMore(true, R.string.add_activity, 
                new ActivitysBackClickListener(this), new ActivitysAddClickListener(this)); //back and more
        setMoreActivice(true); //add activity 按钮是否显示
        setMoreBackgroundColor(R.color.transparent);
    }
    
    /**
     * 列表
     */
    private void setupListView() {
        // The list never swaps in an empty view by itself; emptyView is hidden and shown by hand
        // instead.
        listView.setEmptyView(null);
        emptyView.setVisibility(View.GONE); //空白提示不可见
    }
    
    /**
     * 下拉刷新
     */
    private void initRefreshAndLoadMore() {
        //下载列表adapter
        adapter = new ActivitysListAdapter(this, activities, getShareManager().getId());
        
        //下拉刷新
        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // The refresh indicator stays at least 1000 ms, even when the response comes back sooner.
        refreshLayout.setLoadingMinTime(1000); //刷新最短1秒
        refreshLayout.setPtrHandler(new ListRefreshHandler(this));
        
        //listview header
        View emptyView = new View(getBaseContext());
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
                LocalDisplay.dp2px(20.0F)));
        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(emptyView);
        
        //loadMore listener and adapter
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultHeader();
        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new ListLoadMoreHandler(this));
        loadMoreContainer.setShowLoadingForFirstPage(true);
        // Marks the container as not empty with more data available before any page has loaded.
        loadMoreContainer.loadMoreFinish(false, true);
        loadMoreContainer.showFooterTips(true);
        
        //auto fresh logic
        refreshLayout.postDelayed(new ListAutoRefreshTask(this), 150L);
    }

    /**
     * 获取活动列表
     * @param append
     */
    final void fetchActivities(boolean append) {
        // The empty hint is hidden at the start of every fetch.
        emptyView.setVisibility(View.GONE); //列表空白
        
        //清除
        if(!append) {
            // Example: a refresh with pageOffset at 30 resets it to 0, so the request asks for 10
            // items from offset 0.
            pageOffset = 0; //偏离
        }
        
        String coachId = getShareManager().getId(); //教练id
        // The driving id from the shared manager is sent as the league id.
        String leagueId = getShareManager().getDrivingId(); //联盟id
        VolleyRequest.activity_fetch_same(this, 
                new ActivityFetchSameReq(PAGE_SIZE, pageOffset, coachId, leagueId), 
                new ActivityListResponseListener(this, append), new ActivityListErrorListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.bt_search_activity})
    public void clickMethod(View view) {
        switch (view.getId()) {
        case R.id.bt_search_activity:
            // Opens the search screen on top; this list stays in the back stack.
            startActivity(new Intent(this, ActivitySearchUI.class));
            break;
        default:
            break;
        }
    }

}
