/*
 * Applies a successful activity-list reply to ActivitysListUI. A refresh (append false) replaces
 * the rows and resets the static page offset, while a load-more (append true) adds rows and
 * advances the offset. Afterwards it tells the load-more footer whether another page may exist,
 * closes the refresh header and shows the empty view only when no activities remain. Any non-OK
 * status leaves the rows untouched and stops further loading.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ActivityBoardResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动列表请求返回监听器
 *
 */
class ActivityListResponseListener implements VolleyRequest.OKListener {
    final ActivitysListUI activity;
    final boolean append;

    ActivityListResponseListener(ActivitysListUI activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onOKResponse(ResponseModel resp) {
        if (resp.getStatus() == ConstantSettings.RESPONSE_OK) {
            if (!append) {
                activity.activities.clear();
                // The offset counts rows already asked for, so after a fresh first page it equals
                // PAGE_SIZE.
                ActivitysListUI.pageOffset = ActivitysListUI.PAGE_SIZE;
            }
            else {
                // This advances even when the page came back short or empty; with PAGE_SIZE 10 the
                // offsets run 10, 20, 30 over a refresh and two load-mores.
                ActivitysListUI.pageOffset += ActivitysListUI.PAGE_SIZE;
            }
            ActivityBoardResp[] activities = (ActivityBoardResp[]) resp.getBaseModelList();
            List<ActivityBoardResp> tempList = new ArrayList<>();
            if (activities != null) {
                // A null array leaves tempList empty, so the rows stay as they are and the size
                // test below treats the reply as the last page.
                tempList = Arrays.asList(activities);
                activity.activities.addAll(tempList);
                activity.adapter.setActivities(activity.activities);
            }
            activity.loadMoreContainer.showFooterTips(true);
            // A page shorter than PAGE_SIZE is taken as the end of the data, so the footer stops
            // offering more; only a full page keeps load-more open.
            if (tempList.size() < ActivitysListUI.PAGE_SIZE) {
                activity.loadMoreContainer.loadMoreFinish(false, false);
            }
            else {
                activity.loadMoreContainer.loadMoreFinish(false, true);
            }
            activity.adapter.notifyDataSetChanged();
        }
        else {
            activity.loadMoreContainer.loadMoreFinish(false, false);
        }
        // This runs on both branches, so the refresh header always closes and the empty view
        // follows the current row count.
        activity.refreshLayout.refreshComplete();
        activity.listView.setEmptyView(activity.emptyView);
        activity.emptyView.setVisibility(activity.activities.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
