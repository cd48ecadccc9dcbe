/*
 * On a failed coach request, detaches the empty view and reports the failure to both the refresh
 * frame and the load-more footer.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class MyCoachListWrongListener implements VolleyRequest.WrongListener {
    final MyCoachListUI activity;

    MyCoachListWrongListener(MyCoachListUI activity) {
        this.activity = activity;
    }

    @Override
    public void onWrongResponse(ResponseModel response) {
        // With no empty view attached, an empty list is not shown as if the server had returned no
        // coaches.
        activity.listView.setEmptyView(null);
        activity.ptrFrame.refreshFailure();
        activity.loadMoreContainer.loadMoreError(0, "加载更多失败");
    }
}
