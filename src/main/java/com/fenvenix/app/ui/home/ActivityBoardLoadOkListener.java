/*
 * Binds a loaded activity board into ActivityDetailsUI. The reply is used only when its status is
 * RESPONSE_OK and it carries a non-empty array, and then only the first entry is bound; other
 * statuses are ignored without a message.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ActivityBoardResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class ActivityBoardLoadOkListener
        implements VolleyRequest.OKListener {
    final ActivityDetailsUI activity;

    ActivityBoardLoadOkListener(ActivityDetailsUI ui) {
        this.activity = ui;
    }

    public void onOKResponse(ResponseModel response) {
        if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
            ActivityBoardResp[] boardArray = (ActivityBoardResp[]) response.getBaseModelList();
            // A null or empty array leaves the screen unchanged; with three entries, only index 0
            // is bound.
            if (boardArray != null && boardArray.length > 0) {
                ActivityBoardResp curActivity = boardArray[0];
                activity.bindActivity(curActivity);
            }
        }
    }
}
