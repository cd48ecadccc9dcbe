/*
 * Handles the cancel button of the shared select-text dialog on MyDataUI by dismissing it with no
 * update.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.SelectTextDialog;

/**
 * 弹出选择dialog的取消按钮
 */
class SelectTextCancelClickListener implements View.OnClickListener {

    final MyDataUI ui;

    SelectTextCancelClickListener(final MyDataUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SelectTextDialog.getInstance().dismiss();
    }
}
