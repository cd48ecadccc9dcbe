/*
 * Handles a tap on a news row: it opens the item's news_link in a web view with the adapter's
 * context when is_jump equals 1, and does nothing otherwise.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.view.View;

import com.fenvenix.app.model.Response.NewsResp;
import com.fenvenix.app.util.WebViewUtils;

class NewsClickListener implements View.OnClickListener {
	final NewsAdapter adapter;
	final NewsResp resp;

	NewsClickListener(NewsAdapter adapter, NewsResp resp) {
		this.adapter = adapter;
		this.resp = resp;
	}

	@Override
	public void onClick(View arg0) {

		if (resp.getIs_jump() == 1) {
			WebViewUtils.goToWebView(adapter.context, resp.getNews_link());
		}
	}

}
