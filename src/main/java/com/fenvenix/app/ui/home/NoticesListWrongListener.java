/*
 * On a failed notices request, detaches the empty view from the list, marks the pull-to-refresh as
 * failed, and shows a load-more error with code 0 and the text "加载更多失败".
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class NoticesListWrongListener
  implements VolleyRequest.WrongListener
{
  final NoticesListUI listUI;
  
  NoticesListWrongListener(NoticesListUI ui)
  {
    this.listUI = ui;
  }
  
  public void onWrongResponse(ResponseModel response)
  {
    this.listUI.listView.setEmptyView(null);
    this.listUI.refreshLayout.refreshFailure();
    this.listUI.loadMoreContainer.loadMoreError(0, "加载更多失败");
  }
}
