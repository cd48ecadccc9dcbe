/*
 * Applies a news page reply to NewsListUI: a RESPONSE_OK reply updates the static page offset,
 * merges the items into the shared newsList and tells the load-more container whether another page
 * may follow. Either way, the pull-to-refresh is completed and the empty view is attached.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.NewsResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * loadMore true appends a page; false clears the list and reloads it.
 */
class NewsListLoadOkListener implements VolleyRequest.OKListener {
    final NewsListUI ui;
    final boolean loadMore;

    NewsListLoadOkListener(NewsListUI newsListUI, boolean loadMore) {
        this.ui = newsListUI;
        this.loadMore = loadMore;
    }

    @Override
    public void onOKResponse(ResponseModel model) {
        if (model.getStatus() == ConstantSettings.RESPONSE_OK) {
            if (!loadMore) {
                ui.newsList.clear();
                // After a reload pageIndex equals PAGE_SIZE and each append adds PAGE_SIZE; with a
                // page size of 10 it goes 10, 20, 30.
                NewsListUI.pageIndex = NewsListUI.PAGE_SIZE;
            } else {
                NewsListUI.pageIndex += NewsListUI.PAGE_SIZE;
            }

            NewsResp[] news = (NewsResp[]) model.getBaseModelList();
            List<NewsResp> resps = new ArrayList<>();
            if (news != null) {
                resps = Arrays.asList(news);
                ui.newsList.addAll(resps);
            }
            ui.adapter.updateNews(ui.newsList);

            // A page shorter than PAGE_SIZE, including a null array counted as zero, passes false
            // as the second argument; with PAGE_SIZE 10, a reply of 7 items does so, while 10
            // items passes true.
            if (resps.size() < NewsListUI.PAGE_SIZE) {
                ui.loadMoreContainer.loadMoreFinish(false, false);
            } else {
                ui.loadMoreContainer.loadMoreFinish(false, true);
            }

        } else {
            ui.loadMoreContainer.loadMoreFinish(false, false);
        }

        ui.refreshLayout.refreshComplete();

        // NewsListLoadWrongListener clears this empty view, so it is set again after each
        // successful reply.
        ui.listView.setEmptyView(ui.emptyView);

    }
}
