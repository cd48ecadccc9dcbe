/*
 * Turns a tab change into a page change. The tag is parsed as the tab index, so tags must stay
 * numeric, and the TabHost content area is hidden because the pages show in the pager.
 */
package com.fenvenix.app.ui.main;

import android.view.View;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity mainActivity;

    TabChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTabChanged(String tabId) {
        int i = Integer.parseInt(tabId);
        this.mainActivity.updateTabSelection(i, MainActivity.tabTitles.length);
        this.mainActivity.tabHost.getTabContentView().setVisibility(View.GONE);
    }
}
