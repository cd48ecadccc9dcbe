/*
 * Applies one page of coaches from the server to MyCoachListUI. With refresh false it clears the
 * list and resets the static pageIndex to PAGE_SIZE; with refresh true it appends and advances
 * pageIndex by PAGE_SIZE. It then tells the load-more container whether more pages may exist, and
 * finally ends the refresh and redraws the list.
 */
package com.fenvenix.app.ui.my;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.model.SchoolCoachResp;
import com.fenvenix.app.network.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MyCoachListOKListener implements VolleyRequest.OKListener {
    final MyCoachListUI activity;
    /**
     * When false the list is emptied before the new page is added; when true the page is appended.
     */
    final boolean refresh;

    MyCoachListOKListener(MyCoachListUI activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onOKResponse(ResponseModel response) {
        if (response.getStatus() == ConstantSettings.RESPONSE_OK) {
            if (!refresh) {
                activity.coaches.clear();
                // pageIndex counts the items requested so far. With a size of 10, a fresh load
                // sets 10 and each later page adds 10, giving 20 and then 30. It advances even
                // when the page comes back short.
                MyCoachListUI.pageIndex = MyCoachListUI.PAGE_SIZE;
            } else MyCoachListUI.pageIndex += MyCoachListUI.PAGE_SIZE;
            SchoolCoachResp[] coaches = (SchoolCoachResp[]) response.getBaseModelList();
            List<SchoolCoachResp> respList = new ArrayList<>();
            if (coaches != null) {
                // Arrays.asList returns a fixed-size view of the array; the code here only reads
                // it and copies it into the activity's list.
                respList = Arrays.asList(coaches);
                activity.coaches.addAll(respList);

                activity.adapter.updateData(activity.coaches, "");
            }

            // 处理加载更多
            if (respList.size() < MyCoachListUI.PAGE_SIZE) {
                // A page shorter than PAGE_SIZE, including a null or empty one, is treated as the
                // last page, so load-more stops.
                activity.loadMoreContainer.loadMoreFinish(false, false);
            } else {
                // A full page keeps load-more open, even if the next page turns out to be empty.
                activity.loadMoreContainer.loadMoreFinish(false, true);
            }
        } else {
            // A non-OK status also stops load-more, without adding anything to the list.
            activity.loadMoreContainer.loadMoreFinish(false, false);
        }
        //关闭加载
        activity.ptrFrame.refreshComplete();
        // 显示数据
        activity.listView.setEmptyView(activity.emptyView);
        // Runs for every status, after the empty view is attached, so an empty list shows
        // emptyView.
        activity.adapter.notifyDataSetChanged();
    }
}
