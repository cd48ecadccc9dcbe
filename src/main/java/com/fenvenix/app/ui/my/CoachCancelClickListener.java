/*
 * Handles the cancel button of the shared two-button dialog on MyCoachUI: it only dismisses that
 * dialog and changes no coach.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * 弹出dialog的取消按钮
 */
class CoachCancelClickListener implements View.OnClickListener {

    final MyCoachUI ui;

    CoachCancelClickListener(final MyCoachUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        TwoButtonDialog.getInstance().dismiss();

    }
}
