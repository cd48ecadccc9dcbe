/*
 * Cancel button of the incomplete-data confirmation: it only dismisses the shared TwoButtonDialog,
 * so the MySpace form stays unsaved and editable.
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * 保存确认对话框，取消事件
 *
 */
class LeaveDialogCancelListener implements View.OnClickListener {
    final MySpaceSaveClickListener saveClickListener;

    LeaveDialogCancelListener(MySpaceSaveClickListener listener) {
        saveClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        TwoButtonDialog.getInstance().dismiss();
    }
}
