/*
 * Connects the list's load-more footer to ActivitysListUI. Reaching the end of the list calls
 * fetchActivities with append true, so the next page is added below the rows already shown.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.view.ptrlistview.LoadMoreContainer;
import com.fenvenix.app.view.ptrlistview.LoadMoreHandler;

/**
 * 列表加载更多
 *
 */
class ListLoadMoreHandler implements LoadMoreHandler {
    final ActivitysListUI activity;

    ListLoadMoreHandler(ActivitysListUI activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.fetchActivities(true);
    }
}
