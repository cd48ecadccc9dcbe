/*
 * Receives the footer states for loading more: loading, finished with empty and has-more flags,
 * waiting for the next load, or failed with a code and a message.
 */
package com.fenvenix.app.view.ptrlistview;

public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean isEmpty, boolean isHasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
