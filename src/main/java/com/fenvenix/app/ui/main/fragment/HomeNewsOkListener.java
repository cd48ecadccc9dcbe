/*
 * Handles a news page reply for the home screen, advancing the shared static offset newsPage and
 * replacing newsList with the page received. A non-OK status at a nonzero offset resets it and
 * calls refreshNews again.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.NewsResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ListViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class HomeNewsOkListener implements VolleyRequest.OKListener {

	final HomeFragment fragment;

	HomeNewsOkListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			// The offset is advanced before the result is inspected, so the test below sees the
			// offset after this page.
			HomeFragment.newsPage += HomeFragment.NEWS_PAGE_SIZE;
			NewsResp[] newsResps = (NewsResp[]) response.getBaseModelList();
			List<NewsResp> tempList = new ArrayList<NewsResp>();
			if (newsResps != null) {
				// Replaces rather than appends, then remeasures the ListView height for the new
				// rows.
				tempList = Arrays.asList(newsResps);
				fragment.newsList.clear();
				fragment.newsList.addAll(tempList);
				fragment.newsAdapter.setNews(fragment.newsList);
				ListViewUtils.setListViewHeightBasedOnChildren(fragment.newsListView);
			}
			// 获取到最后一页
			if (tempList.size() == 0 && HomeFragment.newsPage > HomeFragment.NEWS_PAGE_SIZE) {
				// A null or empty result past the first page resets newsPage to 0 and fetches again
				// from the start.
				HomeFragment.newsPage = 0;
				fragment.refreshNews();
			}
		} else {
			// Only a nonzero offset triggers a restart, so a failed reply at offset 0 does not
			// refetch again.
			if (HomeFragment.newsPage != 0) {
				HomeFragment.newsPage = 0;
				fragment.refreshNews();
			}
		}

		// Runs for every reply, whatever the status.
		fragment.newsNullLayout.setVisibility(View.GONE);
		fragment.newsRefreshingLayout.setVisibility(View.VISIBLE);
	}

}
