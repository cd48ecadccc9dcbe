/*
 * Handles a tap on a recruitment row. When is_jump equals 1 it opens the item's news_link in a web
 * view using the adapter's context; any other value ignores the tap.
 */
package com.fenvenix.app.ui.main.fragment.home;

import android.view.View;

import com.fenvenix.app.model.Response.RecruitmentResp;
import com.fenvenix.app.util.WebViewUtils;

class RecruitmentClickListener implements View.OnClickListener {
	final RecruitmentAdapter adapter;
	final RecruitmentResp resp;

	RecruitmentClickListener(RecruitmentAdapter adapter, RecruitmentResp resp) {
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
