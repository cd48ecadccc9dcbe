/*
 * Writes a row's checkbox state back into the adapter's students list at the position captured
 * when the row was bound, so selection survives row recycling.
 */
package com.fenvenix.app.ui.home;

import android.widget.CompoundButton;

class StudentCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final StudentSearchAdapter adapter;
    final int position;

    StudentCheckChangeListener(StudentSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.students.get(position).setSelect(isChecked);
    }
}
