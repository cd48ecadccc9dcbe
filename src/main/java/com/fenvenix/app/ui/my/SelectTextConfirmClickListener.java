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
        // t() decides whether the user's own sex or the coach's sex is updated.
        if(ui.getShareManager().t()) {
            ui.updateSex(sex);
        } else {
            ui.updateCoachSex(sex);
        }
        SelectTextDialog.getInstance().dismiss();
    }
}
