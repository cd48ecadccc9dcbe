/*
 * Load-more trigger for the notice list; it fetches the next page by calling fetchNotices(true),
 * which NoticeListOkListener treats as an append.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.view.ptrlistview.LoadMoreContainer;
import com.fenvenix.app.view.ptrlistview.LoadMoreHandler;

/**
 * 加载更多
 */
class NoticeLoadMoreHandler implements LoadMoreHandler {
    final MyNoticeListUI ui;

    NoticeLoadMoreHandler(MyNoticeListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        ui.fetchNotices(true);
    }
}
