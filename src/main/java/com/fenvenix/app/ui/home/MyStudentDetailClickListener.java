/*
 * Any click on its view requests the drive stage list again through
 * MyStudentDetailUI.fetchDriveStages.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

class MyStudentDetailClickListener implements View.OnClickListener {
    final MyStudentDetailUI ui;

    MyStudentDetailClickListener(MyStudentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        ui.fetchDriveStages();
    }
}
