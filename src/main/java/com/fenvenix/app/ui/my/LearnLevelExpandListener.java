/*
 * Group-expand callback for the learning-level list; its body is empty, so expanding does nothing
 * extra.
 */
package com.fenvenix.app.ui.my;

import android.widget.ExpandableListView;

/**
 * 组展开,不做什么
 */
class LearnLevelExpandListener implements ExpandableListView.OnGroupExpandListener {
    final MyLeanrLevelUI ui;

    LearnLevelExpandListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public void onGroupExpand(int groupPosition) {


    }
}
