/*
 * Callback that is asked to fetch the next page, given the container that the result should be
 * reported to.
 */
package com.fenvenix.app.view.ptrlistview;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
    
}
