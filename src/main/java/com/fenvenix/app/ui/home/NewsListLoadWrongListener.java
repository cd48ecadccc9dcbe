/*
 * When a news request fails, removes the list's empty view, marks the pull-to-refresh as failed
 * and reports a load-more error with code 0 and a fixed message.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class NewsListLoadWrongListener implements VolleyRequest.WrongListener {
    final NewsListUI ui;

    NewsListLoadWrongListener(NewsListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel model) {
        ui.listView.setEmptyView(null);
        ui.refreshLayout.refreshFailure();
        ui.loadMoreContainer.loadMoreError(0, "加载更多失败");
    }
}
