/*
 * Handles a notice page response for MyNoticeListUI. A refresh value of false replaces the list
 * and resets paging; true appends the page. It then updates the load-more footer, ends the
 * pull-to-refresh, and shows the empty view when there are no notices.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.constant.ConstantSettings;
import com.fenvenix.app.model.Response.NoticePeoplesResp;
import com.fenvenix.app.model.Response.ResponseModel;
import com.fenvenix.app.network.VolleyRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公告列表加载成功
 */
class NoticeListOkListener implements VolleyRequest.OKListener {
    final MyNoticeListUI ui;
    final boolean refresh;

    NoticeListOkListener(MyNoticeListUI ui, boolean refresh) {
        this.ui = ui;
        this.refresh = refresh;
    }

    @Override
    public void onOKResponse(ResponseModel resp) {
        if (resp.getStatus() == ConstantSettings.RESPONSE_OK) {
            if (!refresh) {
                // A first page clears the old notices and sets currentPage to one PAGE_SIZE; each
                // appended page adds one more PAGE_SIZE, so two appends reach three page sizes.
                ui.notices.clear();
                MyNoticeListUI.currentPage = MyNoticeListUI.PAGE_SIZE;
            } else {
                MyNoticeListUI.currentPage = MyNoticeListUI.currentPage + MyNoticeListUI.PAGE_SIZE;
            }
            NoticePeoplesResp[] notices = (NoticePeoplesResp[]) resp.getBaseModelList();
            // When the array is null, temp stays empty, so the size check below treats it as the
            // last page.
            List<NoticePeoplesResp> temp = new ArrayList<NoticePeoplesResp>();

            if (notices != null) {
                temp = Arrays.asList(notices);
                ui.notices.addAll(temp);
                ui.adapter.setData(ui.notices);
            }
            ui.loadMoreContainer.showFooterTips(true);
            // A page with fewer items than PAGE_SIZE means no more data, so the second argument
            // turns load-more off; a full page keeps it on.
            if (temp.size() < MyNoticeListUI.PAGE_SIZE) {
                ui.loadMoreContainer.loadMoreFinish(false, false);
            } else {
                ui.loadMoreContainer.loadMoreFinish(false, true);
            }
            ui.adapter.notifyDataSetChanged();
        } else {
            // A non-OK status stops load-more without clearing the notices already shown.
            ui.loadMoreContainer.loadMoreFinish(false, false);
        }
        ui.ptrFrame.refreshComplete();
        // The empty view is attached again here because the load-more error handler detaches it.
        ui.noticeList.setEmptyView(ui.emptyView);
        ui.emptyView.setVisibility(ui.notices.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
