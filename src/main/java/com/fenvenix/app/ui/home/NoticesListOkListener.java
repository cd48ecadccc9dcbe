/*
 * Merges a page of notices from a network reply into NoticesListUI. The loadMore flag fixed at
 * construction decides whether the reply appends to the list or replaces it. After any reply, the
 * refresh indicator stops and the empty view shows only when no notices remain.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.NoticesResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class NoticesListOkListener implements VolleyRequest.OKListener {
  final NoticesListUI listUI;
  final boolean loadMore;

  NoticesListOkListener(NoticesListUI ui, boolean loadMore) {
    this.listUI = ui;
    this.loadMore = loadMore;
  }

  public void onOKResponse(ResponseModel response) {
    if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
      // pageIndex is static, so every NoticesListUI shares it. It is 20 after a refresh
      // and grows by 20 per extra page: 20, 40, 60.
      if (this.loadMore) {
        // pageIndex moves before the array is read, so a reply whose array is null still advances
        // it.
        NoticesListUI.pageIndex += NoticesListUI.PAGE_SIZE;
      } else {
        this.listUI.noticesList.clear();
        NoticesListUI.pageIndex = NoticesListUI.PAGE_SIZE;
      }
      NoticesResp[] noticeArray = (NoticesResp[]) response.getBaseModelList();
      List<NoticesResp> loaded = new ArrayList<NoticesResp>();
      if (noticeArray != null) {
        loaded = Arrays.asList(noticeArray);
        this.listUI.noticesList.addAll(loaded);
        this.listUI.adapter.setNotices(this.listUI.noticesList);
      }

      this.listUI.loadMoreContainer.showFooterTips(true);
      
      // a page of fewer than 20 items means there is nothing more to load
      if (loaded.size() < NoticesListUI.PAGE_SIZE) {
        // For example, a refresh returning 7 notices leaves exactly those 7 in the list and
        // reports that no further page exists.
        this.listUI.loadMoreContainer.loadMoreFinish(false, false);
      } else {
        this.listUI.loadMoreContainer.loadMoreFinish(false, true);
      }

      this.listUI.adapter.notifyDataSetChanged();
    } else {
      // A non-OK status keeps the current list and pageIndex but still marks that nothing more can
      // be loaded.
      this.listUI.loadMoreContainer.loadMoreFinish(false, false);
    }

    this.listUI.refreshLayout.refreshComplete();
    this.listUI.listView.setEmptyView(this.listUI.emptyView);
    this.listUI.emptyView.setVisibility(this.listUI.noticesList.isEmpty() ? View.VISIBLE : View.GONE);
  }
}
