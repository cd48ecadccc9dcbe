/*
 * Paged coach list with pull-to-refresh and load-more. initViews builds the empty list and its
 * adapter, a 20dp blank header, the refresh frame and the load-more container, then posts an
 * auto-refresh task 150 ms later. The handlers, the task and the listeners are each built around
 * this activity. loadCoaches sends a page request whose reply goes to MyCoachListOKListener with
 * the same flag. Tapping a row goes to MyCoachItemClickListener, and the search button opens
 * SearchCoachUI.
 */
package com.fenvenix.app.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.CoachFetchReq;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.ptrlistview.LoadMoreListViewContainer;
import com.fenvenix.app.view.ptrlistview.LocalDisplay;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCoachListUI extends BaseActivity {
    private static final String TAG = MyCoachListUI.class.getSimpleName();
    @ViewInject(R.id.tv_empty)
    TextView emptyView;
    @ViewInject(R.id.lv_search_coach)
    ListView listView;

    SearchCoachAdapter adapter;
    /**
     * Handed to the adapter in initViews and never replaced afterward in this class.
     */
    List<SchoolCoachResp> coaches;

    LoadMoreListViewContainer loadMoreContainer;
    PtrFrameLayout ptrFrame;
    static final int PAGE_SIZE = 20;
    /**
     * Static, so it is shared by every instance of this screen rather than reset with each new
     * one.
     */
    static int pageIndex = 0;

    @Override    public void initView() {
        setContentView(R.layout.ui_my_coach_list);
        ViewUtils.inject(this);

        setupActionBar();

        initData();

        initViews();
    }

    private void setupActionBar() {

        setActionBarTitle(R.string.choose_my_coach);
        setActionBarBack(true, null);
    }

    private void initData() {
    }

    private void initViews() {
        coaches = new ArrayList<>();
        adapter = new SearchCoachAdapter(this, coaches);
        // onItemClickListener is a field initializer, so it is already set when initView runs.
        listView.setOnItemClickListener(onItemClickListener);

        // Setup the ptr layout
        ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // The refresh indicator stays visible for at least 1000 ms even when the response arrives
        // sooner.
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setPtrHandler(new MyCoachPtrHandler(this));

        // Setup the listview header view
        View listViewHeaderView = new View(getBaseContext());
        // This header takes list position 0, so item positions passed to the click listener are
        // offset by one from indexes in coaches.
        listViewHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        listView.addHeaderView(listViewHeaderView);

        listView.setAdapter(adapter);

        // Setup the load more list view container
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new MyCoachLoadMoreHandler(this));
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.loadMoreFinish(false, true);
        loadMoreContainer.showFooterTips(true);

        // Auto refresh the list view
        ptrFrame.postDelayed(new MyCoachAutoRefreshTask(this), 150);
    }

    final void loadCoaches(final boolean pullToRefresh) {
        // A false flag resets the page to index 0 and a true flag keeps the current static index.
        // For example, false sends a request for PAGE_SIZE 20 at page 0.
        if (!pullToRefresh) {
            pageIndex = 0;
        }
        VolleyRequest.coach_fetch(this, new CoachFetchReq(PAGE_SIZE, pageIndex),
                new MyCoachListOKListener(this, pullToRefresh), new MyCoachListWrongListener(this));
    }

    private AdapterView.OnItemClickListener onItemClickListener = new MyCoachItemClickListener(this);

    @OnClick({R.id.bt_search})
    public void clickMethod(View view) {
        switch (view.getId()) {
            case R.id.bt_search:

                startActivity(new Intent(this, SearchCoachUI.class));
                break;
        }
    }

}
