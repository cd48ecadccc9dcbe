/*
 * Group-expand callback for the student detail list; its body is empty, so expanding a group
 * triggers nothing extra.
 */
package com.fenvenix.app.ui.home;

import android.widget.ExpandableListView;

class MyStudentDetailGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final MyStudentDetailUI ui;

    MyStudentDetailGroupExpandListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }
}
