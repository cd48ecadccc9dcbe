/*
 * Pull-to-refresh handler for the notice list. A pull is allowed only when the list can be pulled
 * down, and it reloads the first page through fetchNotices(false).
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.ptrlistview.PtrDefaultHandler;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;
import com.fenvenix.app.view.ptrlistview.PtrHandler;

/**
 * 下拉刷新
 */
class NoticeRefreshHandler implements PtrHandler {
    final MyNoticeListUI ui;

    NoticeRefreshHandler(MyNoticeListUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Checks ui.noticeList rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, ui.noticeList,
                header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        ui.fetchNotices(false);
    }
}
