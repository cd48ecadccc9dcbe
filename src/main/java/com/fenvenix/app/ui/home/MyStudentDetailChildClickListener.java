/*
 * Child-click handler for the student detail expandable list; it does nothing and returns false,
 * so the click is reported as not consumed.
 */
package com.fenvenix.app.ui.home;

import android.view.View;
import android.widget.ExpandableListView;

class MyStudentDetailChildClickListener implements ExpandableListView.OnChildClickListener {
    final MyStudentDetailUI ui;

    MyStudentDetailChildClickListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        return false;
    }
}
