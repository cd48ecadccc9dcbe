/*
 * Load-more callback that calls the owner's searchCoaches with true, the flag the result listener
 * uses to append results instead of replacing them.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.view.ptrlistview.LoadMoreContainer;
import com.fenvenix.app.view.ptrlistview.LoadMoreHandler;

class SearchCoachLoadMoreHandler implements LoadMoreHandler {
    final SearchCoachUI owner;

    SearchCoachLoadMoreHandler(SearchCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        owner.searchCoaches(true);
    }
}
