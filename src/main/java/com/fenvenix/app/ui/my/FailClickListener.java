/*
 * Click handler for a stage row's fail button; it opens the adapter's confirmation dialog for that
 * stage with passed set to false.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

import com.fenvenix.app.model.DriveStage;

class FailClickListener implements View.OnClickListener {
    final DriveStageExpandAdapter adapter;
    final DriveStage stage;
    /**
     * Holds the attempt number shown on the row, as computed in getChildView, not the child's list
     * position.
     */
    final int position;

    FailClickListener(DriveStageExpandAdapter adapter, DriveStage stage, int position) {
        this.adapter = adapter;
        this.stage = stage;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter
                .showConfirmDialog(stage, position, false);
    }
}
