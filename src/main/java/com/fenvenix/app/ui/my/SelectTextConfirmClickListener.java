package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SelectTextDialog;

class SelectTextConfirmClickListener implements View.OnClickListener {

    final MyDataUI ui;

    SelectTextConfirmClickListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // Wheel item 0 maps to sex value 1; every other item maps to 0.
        int sex = SelectTextDialog.getInstance().getWheelCurrentItem()==0?1:0;
        // A coach's sex goes through the coach record, a student's through the student record.
        if(ui.getShareManager().isCoach()) {
            ui.updateCoachSex(sex);
        } else {
            ui.updateSex(sex);
        }
        SelectTextDialog.getInstance().dismiss();
    }
}
