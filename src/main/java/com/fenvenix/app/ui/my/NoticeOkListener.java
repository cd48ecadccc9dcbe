/*
 * Success callback for a notice request that takes no action: its status check has an empty body,
 * so both outcomes leave the screen as it was.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

/**
 * 请求成功，不做处理
 */
class NoticeOkListener implements VolleyRequest.OKListener {
    final MyNoticeListUI ui;

    NoticeOkListener(MyNoticeListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onOKResponse(ResponseModel resp) {
        if (resp.getStatus() == ConstantSettings.RESPONSE_OK) {
        }
    }
}
