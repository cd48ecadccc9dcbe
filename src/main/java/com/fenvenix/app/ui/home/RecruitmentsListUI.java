/*
 * Shows recruitment entries in a pull-to-refresh list with load-more paging. A refresh fetches
 * page 0 and a load-more fetches the current pageIndex, both through
 * VolleyRequest.recruitment_fetch in pages of PAGE_SIZE. The Recruitments listener and handler
 * classes receive this activity and handle the replies. RecruitmentsAutoRefreshTask is posted 150
 * ms after the views are built, and createRecruitment can post a timestamped sample entry.
 */
package com.fenvenix.app.ui.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.fenvenix.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.app.model.CoachFetchReq;
import com.fenvenix.app.model.Response.RecruitmentResp;
import com.fenvenix.app.model.req.NewsCreateModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.view.ptrlistview.LoadMoreListViewContainer;
import com.fenvenix.app.view.ptrlistview.LocalDisplay;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentsListUI extends BaseActivity {

    private static final String TAG = RecruitmentsListUI.class.getSimpleName();
    /**
     * Number of entries requested per page.
     */
    static final int PAGE_SIZE = 20;

    ListView listView;
    RecruitmentsAdapter adapter;
    LoadMoreListViewContainer loadMoreContainer;
    PtrFrameLayout refreshLayout;
    /**
     * This field is static, so every instance shares one counter. loadRecruitments resets it to 0
     * on a refresh and sends it unchanged on a load-more.
     */
    static int pageIndex = 0;

    /**
     * Handed to RecruitmentsAdapter as its data.
     */
    List<RecruitmentResp> recruitmentList = new ArrayList<RecruitmentResp>();

    @Override
    public void initView() {

        setContentView(R.layout.ui_infos_list);
        ViewUtils.inject(this);

        initActionBar();
        setupEmptyState();
        initViews();
    }

    private void initActionBar() {

        setActionBarTitle(R.string.infos);
        setActionBarBack(true, null);
    }

    private void setupEmptyState() {


    }

    private void initViews() {

        // The list is looked up by id rather than injected, so it has to be found before the
        // header and adapter below use it.
        listView = (ListView) findViewById(R.id.load_more_small_image_list_view);

        adapter = new RecruitmentsAdapter(this, recruitmentList);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // The refresh indicator stays up for at least 1000 ms, even when the reply arrives sooner.
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new RecruitmentsRefreshHandler(this));

        View headView = new View(getBaseContext());
        // A blank 20 dp header with MATCH_PARENT width spaces the first row. It is added before
        // setAdapter, as older ListView versions require.
        headView.setLayoutParams(new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20)));
        listView.addHeaderView(headView);

        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);

        loadMoreContainer.useDefaultHeader();

        listView.setAdapter(adapter);

        loadMoreContainer.setLoadMoreHandler(new RecruitmentsLoadMoreHandler(this));

        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.loadMoreFinish(false, true);
        loadMoreContainer.showFooterTips(true);

        // The 150 ms delay lets layout finish before RecruitmentsAutoRefreshTask runs.
        refreshLayout.postDelayed(new RecruitmentsAutoRefreshTask(this), 150);
    }

    private void createRecruitment() {

        // Reuses NewsCreateModel. The title is "infos" plus the current milliseconds, and the body
        // is "infos:" plus the milliseconds followed by fixed sample text, so each call yields a
        // distinct entry.
        VolleyRequest.recruitment_create(this, new NewsCreateModel("infos" + System.currentTimeMillis(),
                "infos:"+System.currentTimeMillis() + "1、UDP是一个无连接协议，传输数据之前源端和终端不建立连接；" +
                        "2、不维护连接状态，包括收发状态等，因此一台服务机可同时向多个客户机传输相同的消息；" +
                        "3、UDP信息包的标题很短，8个字节，对于TCP的20个字节信息包的额外开销很小；" +
                        "4、吞吐量不受拥挤控制算法的调节，只受应用软件生成数据的速率、传输带宽、源端和终端主机性能的限制；" +
                        "5、不保证可靠交付；" +
                        "6、UDP是面向报文的。"), new RecruitmentsEmptyOkListener(this), new RecruitmentsWrongListener(this));
    }

    final void loadRecruitments(boolean isLoadMore) {

        // A refresh starts over at page 0. This class never advances pageIndex itself.
        if(!isLoadMore) {
            pageIndex = 0;
        }

        // Replies go to RecruitmentsLoadOkListener, which is told whether this was a load-more, or
        // to RecruitmentsLoadWrongListener.
        VolleyRequest.recruitment_fetch(this, new CoachFetchReq(PAGE_SIZE, pageIndex), new RecruitmentsLoadOkListener(this, isLoadMore), new RecruitmentsLoadWrongListener(this));
    }

    @OnClick({ R.id.bt_back, R.id.bt_extra_action })
    public void clickMethod(View v) {
        // Every click returns without doing anything.
        switch (v.getId()) {
            default:
                return;
        }
    }
}
