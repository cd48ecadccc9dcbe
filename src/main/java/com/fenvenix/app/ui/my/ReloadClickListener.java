/*
 * Click handler that reloads the learning-level screen's exam stages through fetchStages.
 */
package com.fenvenix.app.ui.my;

import android.view.View;

/**
 * 重新获取学习进度
 */
class ReloadClickListener implements View.OnClickListener {
    final MyLeanrLevelUI ui;

    ReloadClickListener(MyLeanrLevelUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        ui.fetchStages();
    }
}
