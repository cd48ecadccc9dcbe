/*
 * On click, opens the news item's link in a web view using the adapter's context; items whose
 * is_jump value is anything other than 1 ignore the click.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.model.Response.NewsResp;
import com.fenvenix.app.util.WebViewUtils;

class NewsItemClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final NewsResp resp;

    NewsItemClickListener(NewsListAdapter newsListAdapter, NewsResp resp) {
        this.adapter = newsListAdapter;
        this.resp = resp;
    }

    @Override
    public void onClick(View v) {
        if(resp.getIs_jump() == 1) {
            WebViewUtils.goToWebView(adapter.context, resp.getNews_link());
        }
    }
}
