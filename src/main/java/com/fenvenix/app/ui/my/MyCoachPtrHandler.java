/*
 * Connects the pull-to-refresh frame to MyCoachListUI. It decides whether a pull may start and
 * reloads the coaches when one begins.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.ptrlistview.PtrDefaultHandler;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;
import com.fenvenix.app.view.ptrlistview.PtrHandler;

class MyCoachPtrHandler implements PtrHandler {
    final MyCoachListUI activity;

    MyCoachPtrHandler(MyCoachListUI activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the activity's list view rather than the content view passed in, so only that
        // list's scroll position decides whether a pull may start.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads with false, the value that MyCoachListOKListener uses to clear the list
        // before adding the page.
        activity.loadCoaches(false);
    }
}
