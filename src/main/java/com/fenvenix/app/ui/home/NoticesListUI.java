/*
 * Shows notices for the signed-in account in a pull-to-refresh list with load-more paging. The
 * list view and empty text are injected. The empty view starts hidden and detached, and each fetch
 * hides it again before sending FetchReq with PAGE_SIZE, pageIndex and the share manager's id.
 * NoticesListOkListener and NoticesListWrongListener receive this activity and handle the replies.
 * NoticesListAutoRefreshTask is posted 150 ms after setup.
 */
package com.fenvenix.app.ui.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.Response.NoticesResp;
import com.fenvenix.app.model.req.FetchReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.ptrlistview.LoadMoreListViewContainer;
import com.fenvenix.app.view.ptrlistview.LocalDisplay;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticesListUI extends BaseActivity {

    private static final String TAG = NoticesListUI.class.getSimpleName();
    static final int PAGE_SIZE = 20;

    @ViewInject(R.id.load_more_small_image_list_view) ListView listView;
    @ViewInject(R.id.tv_notice_empty) TextView emptyView;

    /**
     * This field is static and shared by every instance. loadNotices sets it to 0 on a refresh and
     * otherwise sends it unchanged.
     */
    static int pageIndex = 0;
    NoticesListAdapter adapter;
    LoadMoreListViewContainer loadMoreContainer;
    PtrFrameLayout refreshLayout;

    List<NoticesResp> noticesList = new ArrayList<NoticesResp>();

    @Override
    public void initView() {

        setContentView(R.layout.ui_notices_list);
        ViewUtils.inject(this);

        initActionBar();
        setupEmptyState();
        initViews();
    }

    private void initActionBar() {

        setActionBarTitle(R.string.my_notice);
        setActionBarBack(true, null);
    }

    private void setupEmptyState() {

        // With the empty view detached, the list never shows it automatically, so any code that
        // wants the message must make emptyView visible itself.
        listView.setEmptyView(null);
        emptyView.setVisibility(View.GONE);
    }


    private void initViews() {

        adapter = new NoticesListAdapter(this, noticesList);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // The refresh indicator stays up for at least 1000 ms, even when the reply arrives sooner.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new NoticesListRefreshHandler(this));

        View headView = new View(getBaseContext());
        headView.setLayoutParams(new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20)));
        // The 20 dp spacer header goes in before setAdapter, as older ListView versions require.
        listView.addHeaderView(headView);

        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);

        loadMoreContainer.useDefaultHeader();

        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new NoticesListLoadMoreHandler(this));

        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.loadMoreFinish(false, true);
        loadMoreContainer.showFooterTips(true);

        // The 150 ms delay lets layout finish before NoticesListAutoRefreshTask runs.
        refreshLayout.postDelayed(new NoticesListAutoRefreshTask(this), 150);
    }

    final void loadNotices(boolean isLoadMore) {

        // The empty text is hidden at the start of every load, so a message left from an earlier
        // fetch disappears while the new one runs.
        emptyView.setVisibility(View.GONE);

        if(!isLoadMore) {
            pageIndex = 0;
        }

        // The id sent as the club id comes from the share manager, so notices are fetched for the
        // signed-in account.
        String clubId = getShareManager().getId();
        VolleyRequest.notice_fetch(this, new FetchReq(PAGE_SIZE, pageIndex, clubId),
                new NoticesListOkListener(this, isLoadMore), new NoticesListWrongListener(this));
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

    @OnClick({ R.id.bt_back, R.id.bt_extra_action })
    public void clickMethod(View v) {
        // The switch has no cases, so clicks on either button do nothing.
        switch (v.getId()) {
        }
    }
}
