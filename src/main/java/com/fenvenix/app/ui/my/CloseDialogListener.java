/*
 * Click handler that showConfirmDialog passes alongside the cancel label; on click it dismisses
 * the shared TwoButtonDialog instance and reports nothing.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * 关闭对话框
 */
class CloseDialogListener implements View.OnClickListener {
    final DriveStageExpandAdapter adapter;

    CloseDialogListener(DriveStageExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialog.getInstance().dismiss();
    }
}
