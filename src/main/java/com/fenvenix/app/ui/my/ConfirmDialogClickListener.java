/*
 * Handles the confirm button of the stage pass/fail dialog. It reports the chosen result for one
 * DriveStage through the adapter's ProgressListener, then dismisses the shared TwoButtonDialog.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.model.DriveStage;
import com.fenvenix.app.view.dialog.TwoButtonDialog;

/**
 * 确认点击事件
 */
class ConfirmDialogClickListener implements View.OnClickListener {
    final DriveStageExpandAdapter adapter;
    final boolean passed;
    final DriveStage stage;

    ConfirmDialogClickListener(DriveStageExpandAdapter adapter, boolean passed, DriveStage stage) {
        this.adapter = adapter;
        this.passed = passed;
        this.stage = stage;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed even when no listener is set, so the dialog never stays open.
        if (adapter.examListener != null) {
            // A pass maps to 4 and a fail to 5, so confirming a pass calls onProgress(stage.id,
            // 4).
            int state = passed ? 4 : 5;
            adapter.examListener.onProgress(stage.id, state);
        }
        TwoButtonDialog.getInstance().dismiss();
    }
}
