/*
 * Click handler for a stage row's pass button; it opens the adapter's confirmation dialog for that
 * stage with passed set to true.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.model.DriveStage;

/**
 * 确认通过监听
 */
class PassClickListener implements View.OnClickListener {
    final DriveStageExpandAdapter adapter;
    final DriveStage stage;
    final int position;

    /**
     * The index argument is the attempt number shown on the row, which is later placed into the
     * dialog text.
     */
    PassClickListener(DriveStageExpandAdapter adapter, DriveStage stage, int index) {
        this.adapter = adapter;
        this.stage = stage;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        adapter.showConfirmDialog(stage, position, true);
    }
}
