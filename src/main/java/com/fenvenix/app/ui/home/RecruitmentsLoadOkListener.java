/*
 * Applies a page of recruitments from a network reply to RecruitmentsListUI. It appends when built
 * with loadMore true and otherwise replaces the list after a refresh. It then updates pageIndex,
 * rebinds the adapter, and tells the load-more footer whether another page may exist. The refresh
 * animation ends after any reply.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.RecruitmentResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class RecruitmentsLoadOkListener
  implements VolleyRequest.OKListener
{
  final RecruitmentsListUI listUI;
  final boolean loadMore;
  
  RecruitmentsLoadOkListener(RecruitmentsListUI ui, boolean loadMore)
  {
    this.listUI = ui;
    this.loadMore = loadMore;
  }
  
  public void onOKResponse(ResponseModel response)
  {
	  // pageIndex is static. It is 20 after a refresh and grows by 20 per extra
	  // page: 20, 40, 60.
	  if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
		  if (this.loadMore) {
			  // pageIndex changes before the array is checked, so even a null array advances it.
			  RecruitmentsListUI.pageIndex += RecruitmentsListUI.PAGE_SIZE;
		  } else {
			  this.listUI.recruitmentList.clear();
			  RecruitmentsListUI.pageIndex = RecruitmentsListUI.PAGE_SIZE;
		  }
		  RecruitmentResp[] recruitmentArray = (RecruitmentResp[]) response.getBaseModelList();
		  List<RecruitmentResp> loaded = new ArrayList<RecruitmentResp>();
		  if (recruitmentArray != null) {
			  loaded = Arrays.asList(recruitmentArray);
			  this.listUI.recruitmentList.addAll(loaded);
		  }
		  // Runs even when the array is null, so a refresh that returns nothing redraws the
		  // cleared list as empty.
		  this.listUI.adapter.setRecruitments(this.listUI.recruitmentList);
		  // a page of fewer than 20 items means there is nothing more to load
		  if (loaded.size() < RecruitmentsListUI.PAGE_SIZE) {
			  this.listUI.loadMoreContainer.loadMoreFinish(false, false);
		  } else {
			  this.listUI.loadMoreContainer.loadMoreFinish(false, true);
		  }
	  } else {
		  // A non-OK status leaves both the list and pageIndex untouched.
		  this.listUI.loadMoreContainer.loadMoreFinish(false, false);
	  }
    this.listUI.refreshLayout.refreshComplete();
  }
}
