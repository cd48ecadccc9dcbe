/*
 * Group-collapse callback for the learning-level list with an empty body, so collapsing triggers
 * nothing extra.
 */
package com.fenvenix.app.ui.my;

import android.widget.ExpandableListView;

/**
 * 组折叠,不做什么
 */
class LearnLevelCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final MyLeanrLevelUI ui;

    LearnLevelCollapseListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
