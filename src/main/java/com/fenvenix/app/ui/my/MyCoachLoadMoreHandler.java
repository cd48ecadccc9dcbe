/*
 * Passes each load-more request from the container to the activity's loadCoaches with true.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.view.ptrlistview.LoadMoreContainer;
import com.fenvenix.app.view.ptrlistview.LoadMoreHandler;

class MyCoachLoadMoreHandler implements LoadMoreHandler {
    final MyCoachListUI activity;

    MyCoachLoadMoreHandler(MyCoachListUI activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadCoaches(true);
    }
}
