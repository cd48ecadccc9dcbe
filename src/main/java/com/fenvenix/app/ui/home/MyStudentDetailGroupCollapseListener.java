/*
 * Group-collapse callback for the student detail list; its body is empty, so collapsing a group
 * triggers nothing extra.
 */
package com.fenvenix.app.ui.home;

import android.widget.ExpandableListView;

class MyStudentDetailGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final MyStudentDetailUI ui;

    MyStudentDetailGroupCollapseListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }
}
