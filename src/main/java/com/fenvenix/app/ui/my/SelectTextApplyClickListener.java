package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SelectTextDialog;

class SelectTextApplyClickListener implements View.OnClickListener {

    final MyDataUI ui;

    SelectTextApplyClickListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {

        // The wheel index is passed on unchanged as the marriage value.
        int marriage = SelectTextDialog.getInstance().getWheelCurrentItem();
        ui.updateMarriage(marriage);

        SelectTextDialog.getInstance().dismiss();
    }
}
