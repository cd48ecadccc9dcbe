/*
 * Error callback for notice loading. It ends the pull-to-refresh as a failure and shows a
 * load-more error message.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

/**
 * 公告列表加载错误
 */
class NoticeLoadMoreWrongListener implements VolleyRequest.WrongListener {
    final MyNoticeListUI ui;

    NoticeLoadMoreWrongListener(MyNoticeListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel resp) {
        // Detaching the empty view keeps it from covering the list after a failed load;
        // NoticeListOkListener attaches it again on success.
        ui.noticeList.setEmptyView(null);
        ui.ptrFrame.refreshFailure();
        ui.loadMoreContainer.loadMoreError(0, "加载更多失败");
    }
}
