/*
 * Pull-to-refresh handler for the activity list. It lets PtrDefaultHandler decide whether a pull
 * may start, and a started refresh reloads from the first page by calling fetchActivities with
 * append false.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.view.ptrlistview.PtrDefaultHandler;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;
import com.fenvenix.app.view.ptrlistview.PtrHandler;

/**
 * 列表刷新监听器
 *
 */
class ListRefreshHandler implements PtrHandler {
    final ActivitysListUI activity;

    ListRefreshHandler(ActivitysListUI activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's listView is tested instead of the content view passed in, so the decision
        // follows the list itself.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.fetchActivities(false);
    }
}
