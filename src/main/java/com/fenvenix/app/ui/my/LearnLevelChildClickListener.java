/*
 * Child-row click handler for the learning-level list that performs no action of its own.
 */
package com.fenvenix.app.ui.my;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 子项点击事件，不做任何处理
 */
class LearnLevelChildClickListener implements ExpandableListView.OnChildClickListener {
    final MyLeanrLevelUI ui;

    LearnLevelChildClickListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }

}
