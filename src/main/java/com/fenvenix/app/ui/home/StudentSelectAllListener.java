/*
 * Select-all handler: sets every student in MyStudentSearchUI.students to the new checked state,
 * then hands the same list and keyword back to the adapter so all rows redraw with it.
 */
package com.fenvenix.app.ui.home;

import android.widget.CompoundButton;

import com.fenvenix.app.ui.main.fragment.home.MyStudentBean;

class StudentSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final MyStudentSearchUI ui;

    StudentSelectAllListener(MyStudentSearchUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (MyStudentBean studentBean : ui.students) {
            studentBean.setSelect(isChecked);
        }

        ui.adapter.updateSearch(ui.students, ui.keyword);
    }
}
