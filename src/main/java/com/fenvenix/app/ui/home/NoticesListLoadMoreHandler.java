/*
 * Load-more callback for NoticesListUI: when the list reaches its end, it requests the next page
 * by calling loadNotices with loadMore set to true.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.view.ptrlistview.LoadMoreContainer;
import com.fenvenix.app.view.ptrlistview.LoadMoreHandler;

class NoticesListLoadMoreHandler implements LoadMoreHandler {
  final NoticesListUI listUI;

  NoticesListLoadMoreHandler(NoticesListUI ui) {
    this.listUI = ui;
  }

  public void onLoadMore(LoadMoreContainer container) {
    this.listUI.loadNotices(true);
  }
}
