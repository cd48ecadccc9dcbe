/*
 * Called by the load-more container when another page is wanted; it asks NewsListUI to load news
 * in append mode by passing true.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.view.ptrlistview.LoadMoreContainer;
import com.fenvenix.app.view.ptrlistview.LoadMoreHandler;

class NewsListLoadMoreHandler implements LoadMoreHandler {
    final NewsListUI ui;

    NewsListLoadMoreHandler(NewsListUI newsListUI) {
        this.ui=newsListUI;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        ui.loadNews(true);
    }
}
