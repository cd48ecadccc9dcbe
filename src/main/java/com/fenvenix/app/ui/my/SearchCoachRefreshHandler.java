/*
 * Pull-to-refresh handler for the coach search. A refresh is allowed only when the result list can
 * be pulled down, and starting one reloads results from the beginning.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.ptrlistview.PtrDefaultHandler;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;
import com.fenvenix.app.view.ptrlistview.PtrHandler;

class SearchCoachRefreshHandler implements PtrHandler {
    final SearchCoachUI owner;

    SearchCoachRefreshHandler(SearchCoachUI owner) {
        this.owner = owner;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the owner's result list rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.resultList, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        owner.searchCoaches(false);
    }
}
