/*
 * Screen that lists the user's notices in a pull-to-refresh list with load-more paging. initView
 * inflates and injects the views, builds the adapter, refresh frame, spacer header and load-more
 * container, then posts an auto-refresh. fetchNotices sends a page request whose reply goes to
 * NoticeListOkListener or NoticeLoadMoreWrongListener. When the adapter reports a read through
 * onRead, updateNotice sends that change.
 */
package com.fenvenix.app.ui.my;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.Response.NoticePeoplesResp;
import com.fenvenix.app.model.req.MyNoticeReq;
import com.fenvenix.app.model.req.UpdateNoticePeopleReq;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.dialog.LoadingDialog;
import com.fenvenix.app.view.ptrlistview.LoadMoreListViewContainer;
import com.fenvenix.app.view.ptrlistview.LocalDisplay;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeListUI extends BaseActivity implements NoticeListAdapter.OnNoticeReadListener {

	static final int PAGE_SIZE = 10;
	/**
	 * Static, so every instance shares it while the process lives; fetchNotices resets it to 0
	 * only when refresh is false.
	 */
	static int currentPage = 0;

	@ViewInject(R.id.lv_my_notices)
	ListView noticeList;

	@ViewInject(R.id.tv_notice_empty)
	TextView emptyView;
	private LoadingDialog loadingDialog;
	List<NoticePeoplesResp> notices = new ArrayList<>();
	NoticeListAdapter adapter;

	PtrFrameLayout ptrFrame;
	LoadMoreListViewContainer loadMoreContainer;

	@Override
	public void initView() {
		setContentView(R.layout.ui_my_notice_list);
		// Must follow setContentView so the @ViewInject fields are bound before the steps below
		// use noticeList and emptyView.
		ViewUtils.inject(this);

		// 设置ActionBar
		setupActionBar();
		setupEmptyView();
		// 设置视图
		initViews();
	}

	/**
	 * 设置ActionBar
	 */
	private void setupActionBar() {
		setActionBarTitle(R.string.my_notice);
		setActionBarBack(true, null);
	}

	private void setupEmptyView() {
		// List置空，未获取之前不显示空
		noticeList.setEmptyView(null);
		emptyView.setVisibility(View.GONE);
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this, "获取数据中");

		adapter = new NoticeListAdapter(this, notices);

		// 下拉刷新控件
		ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
		// Keeps the refresh indicator up for at least 1000 ms even when the reply comes sooner.
		ptrFrame.setLoadingMinTime(1000);
		ptrFrame.setPtrHandler(new NoticeRefreshHandler(this));

		View blankView = new View(getBaseContext());
		AbsListView.LayoutParams blankParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				LocalDisplay.dp2px(20.0F));
		blankView.setLayoutParams(blankParams);
		// The 20 dp blank header occupies list position 0, so item positions are one ahead of
		// indexes into notices. It is added before setAdapter.
		noticeList.addHeaderView(blankView);
		// 上拉加载更多容器
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
		loadMoreContainer.useDefaultHeader();

		noticeList.setAdapter(adapter);

		loadMoreContainer.setLoadMoreHandler(new NoticeLoadMoreHandler(this));
		loadMoreContainer.setShowLoadingForFirstPage(true);
		// Starts load-more as non-empty with more data, so reaching the bottom can request another
		// page.
		loadMoreContainer.loadMoreFinish(false, true);
		loadMoreContainer.showFooterTips(true);

		// AutoRefreshTask runs 150 ms later through the frame's message queue and starts the first
		// load.
		ptrFrame.postDelayed(new AutoRefreshTask(this), 150);
	}

	final void fetchNotices(boolean refresh) {
		// Hides the empty text while a request is in flight.
		emptyView.setVisibility(View.GONE);
		if (!refresh) {
			// Only a non-refresh load restarts at page 0; a refresh sends the current value of
			// currentPage.
			currentPage = 0;
		}
		// The request carries PAGE_SIZE, currentPage and the user id from the share manager.
		VolleyRequest.notice_people_fetch(
				this,
				new MyNoticeReq(PAGE_SIZE, currentPage, getShareManager().getId()),
				new NoticeListOkListener(this, refresh),
				new NoticeLoadMoreWrongListener(this));
	}

	private void updateNotice(String id, int type) {
		VolleyRequest.notice_people_update(this, new UpdateNoticePeopleReq(id, type),
				new NoticeOkListener(this),
				new NoticeWrongListener(this));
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

	@OnClick({ R.id.bar_left_container, R.id.bar_right_container })
	public void clickMethod(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onRead(String noticeId, int category) {
		// Called through OnNoticeReadListener; passes the notice id and category straight to the
		// update request.
		updateNotice(noticeId, category);
	}
}
