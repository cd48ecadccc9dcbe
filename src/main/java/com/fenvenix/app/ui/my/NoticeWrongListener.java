/*
 * Error callback for a notice request with an empty body, so a failure produces no toast, state
 * change or UI update.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

/**
 * 请求失败，不做处理
 */
class NoticeWrongListener implements VolleyRequest.WrongListener {
    final MyNoticeListUI ui;

    NoticeWrongListener(MyNoticeListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel resp) {
    }
}
