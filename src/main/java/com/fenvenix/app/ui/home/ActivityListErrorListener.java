/*
 * Handles a failed activity-list request by putting the pull-to-refresh header and the load-more
 * footer of the shared ActivitysListUI into their failure states.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class ActivityListErrorListener implements VolleyRequest.WrongListener {
    final ActivitysListUI activity;

    ActivityListErrorListener(ActivitysListUI activity) {
        this.activity = activity;
    }

    @Override
    public void onWrongResponse(ResponseModel resp) {
        // Removing the empty view keeps the placeholder hidden after a failure; the success
        // listener sets it again.
        activity.listView.setEmptyView(null);
        activity.refreshLayout.refreshFailure();
        activity.loadMoreContainer.loadMoreError(0, "加载更多失败");
    }
}
