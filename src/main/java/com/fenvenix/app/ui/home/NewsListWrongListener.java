/*
 * When a news list request fails, only toasts the error message; refresh state, load-more state
 * and the empty view stay unchanged.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ToastUtil;

class NewsListWrongListener implements VolleyRequest.WrongListener {
    final NewsListUI ui;

    NewsListWrongListener(NewsListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onWrongResponse(ResponseModel model) {
        ToastUtil.showMessage(model.getErrorMsg());
    }
}
