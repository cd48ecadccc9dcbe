/*
 * Opens the student detail screen when a search list row is tapped, taking the student at that
 * position from MyStudentSearchUI.students and passing it as a serializable extra under
 * ExtraString.SortModel.
 */
package com.fenvenix.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvenix.app.constant.ExtraString;
import com.fenvenix.app.ui.main.fragment.home.MyStudentBean;

class StudentSearchItemClickListener implements AdapterView.OnItemClickListener {
    final MyStudentSearchUI ui;

    StudentSearchItemClickListener(MyStudentSearchUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes ui.students directly, and unlike the adapter's row listener there
        // is no select-mode check here.
        MyStudentBean bean = ui.students.get(position);

        Intent intent = new Intent(ui, MyStudentDetailUI.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExtraString.SortModel, bean);
        intent.putExtras(bundle);
        ui.startActivity(intent);
    }
}
