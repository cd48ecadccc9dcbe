/*
 * Handles a recruitment page reply for the home screen, advancing the shared static offset
 * recruitmentPage and replacing recruitmentList with the page received. A non-OK status at a
 * nonzero offset resets it to 0 and calls refreshRecruitments again.
 */
package com.fenvenix.app.ui.main.fragment;

import android.view.View;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.RecruitmentResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;
import com.fenvenix.app.util.ListViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class HomeRecruitmentOkListener implements VolleyRequest.OKListener {

	final HomeFragment fragment;

	HomeRecruitmentOkListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOKResponse(ResponseModel response) {
		if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
			// The offset is advanced before the result is inspected, so the empty-page test below
			// sees the offset after this page.
			HomeFragment.recruitmentPage += HomeFragment.RECRUITMENT_PAGE_SIZE;
			RecruitmentResp[] recruitmentResps = (RecruitmentResp[]) response
					.getBaseModelList();
			List<RecruitmentResp> tempList = new ArrayList<RecruitmentResp>();
			if (recruitmentResps != null) {
				// Replaces rather than appends, then remeasures the ListView height for the new
				// rows.
				tempList = Arrays.asList(recruitmentResps);
				fragment.recruitmentList.clear();
				fragment.recruitmentList.addAll(tempList);
				fragment.recruitmentAdapter.setRecruitments(fragment.recruitmentList);
				ListViewUtils.setListViewHeightBasedOnChildren(fragment.recruitmentListView);
			}
			// 获取到最后一页
			if (tempList.size() == 0 && HomeFragment.recruitmentPage > HomeFragment.RECRUITMENT_PAGE_SIZE) {
				// A null or empty result past the first page resets recruitmentPage to 0 and
				// refetches from the start.
				HomeFragment.recruitmentPage = 0;
				fragment.refreshRecruitments();
			}

		} else {
			// Only a nonzero offset triggers a restart, so a failed reply at offset 0 does not
			// refetch again.
			if (HomeFragment.recruitmentPage != 0) {
				HomeFragment.recruitmentPage = 0;
				fragment.refreshRecruitments();
			}
		}
		// Runs for every reply, whatever the status.
		fragment.recruitmentNullLayout.setVisibility(View.GONE);
		fragment.recruitmentRefreshingLayout.setVisibility(View.VISIBLE);
	}

}
