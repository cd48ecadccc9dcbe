/*
 * Connects the pull-to-refresh frame to NewsListUI: a pull is allowed only while the news list can
 * be pulled down, checked on ui.listView rather than the content view passed in, and starting a
 * refresh reloads news in non-append mode.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.view.ptrlistview.PtrDefaultHandler;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;
import com.fenvenix.app.view.ptrlistview.PtrHandler;

class NewsListPtrHandler implements PtrHandler {
    final NewsListUI ui;

    NewsListPtrHandler(NewsListUI newsListUI) {
        this.ui = newsListUI;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, ui.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ui.loadNews(false);
    }
}
