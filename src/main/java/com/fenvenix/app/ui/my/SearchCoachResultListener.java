package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.network.VolleyRequest;

import java.util.Arrays;
import java.util.List;

/**
 * Merges a page of coach search results into the owner's shared list. A fresh search clears the
 * list and resets the static page counter, while a load-more grows the counter by one page. The
 * adapter is then refreshed with the whole list and the current keyword.
 */
class SearchCoachResultListener implements VolleyRequest.OKListener {
    final SearchCoachUI owner;
    final boolean loadMore;

    SearchCoachResultListener(SearchCoachUI owner, boolean loadMore) {
        this.owner = owner;
        this.loadMore = loadMore;
    }

    @Override
    public void onOKResponse(ResponseModel responseModel) {
        if (responseModel.getStatus() == ConstantSettings.RESPONSE_OK) {
            if (!loadMore) {
                owner.coaches.clear();
                // Example: if PAGE_SIZE were 10, the counter is 10 after a refresh and 20 after
                // one load-more.
                SearchCoachUI.currentPage = SearchCoachUI.PAGE_SIZE;
            } else {
                SearchCoachUI.currentPage += SearchCoachUI.PAGE_SIZE;
            }
            SchoolCoachResp[] coaches = (SchoolCoachResp[]) responseModel.getBaseModelList();
            if (coaches != null) {
                List<SchoolCoachResp> coachRespList = Arrays.asList(coaches);
                owner.coaches.addAll(coachRespList);
                owner.coachAdapter.updateData(owner.coaches, owner.keyword);
            }
            owner.loadMoreContainer.loadMoreFinish(false, false);
            owner.loadMoreContainer.showFooterTips(false);
        }
        // Runs for every status, so the refresh indicator stops and the empty view is restored
        // even when the status is not OK.
        owner.ptrFrame.refreshComplete();
        owner.resultList.setEmptyView(owner.emptyView);
    }
}
