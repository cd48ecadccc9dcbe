/*
 * On a failed recruitments request, marks the pull-to-refresh as failed and shows a load-more
 * error with code 0 and the text "加载更多失败"; the list itself is left as it was.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class RecruitmentsLoadWrongListener
  implements VolleyRequest.WrongListener
{
  final RecruitmentsListUI listUI;
  
  RecruitmentsLoadWrongListener(RecruitmentsListUI ui)
  {
    this.listUI = ui;
  }
  
  public void onWrongResponse(ResponseModel response)
  {
    this.listUI.refreshLayout.refreshFailure();
    this.listUI.loadMoreContainer.loadMoreError(0, "加载更多失败");
  }
}
