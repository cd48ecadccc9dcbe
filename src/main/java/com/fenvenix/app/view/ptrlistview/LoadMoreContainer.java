/*
 * Contract for a list container that loads further pages. It holds a handler that fetches the data
 * and a UI handler that shows progress, and the result is reported back through loadMoreError or
 * loadMoreFinish.
 */
package com.fenvenix.app.view.ptrlistview;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setAutoLoadMore(boolean autoLoad);

    void setShowLoadingForFirstPage(boolean show);

    void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);

    void loadMoreError(int errorCode, String errorMessage);

    void loadMoreFinish(boolean emptyResult, boolean canLoadMore);
}
