/*
 * Forwards checked-id changes from both the time-bucket and the subject radio groups to
 * StudentBookLearnUI.handleRadioSelected, which branches on the id.
 */
package com.fenvenix.app.ui.book;

import android.widget.RadioGroup;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
        final StudentBookLearnUI activity;

    CheckedChangeListener(StudentBookLearnUI activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
            activity.handleRadioSelected(checkedId);
        }
}
