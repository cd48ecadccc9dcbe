/*
 * Success callback for a news list request whose body is empty, so any reply it receives changes
 * nothing on screen.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

class NewsListOkListener implements VolleyRequest.OKListener {
    final NewsListUI ui;

    NewsListOkListener(NewsListUI newsListUI) {
        this.ui = newsListUI;
    }

    @Override
    public void onOKResponse(ResponseModel model) {

    }
}
