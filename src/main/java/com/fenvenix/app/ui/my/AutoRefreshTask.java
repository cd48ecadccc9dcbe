/*
 * Runnable that starts a pull-to-refresh on the notice list screen's refresh frame by calling
 * autoRefresh(false).
 */
package com.fenvenix.app.ui.my;

class AutoRefreshTask implements Runnable {
    final MyNoticeListUI ui;

    AutoRefreshTask(MyNoticeListUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.ptrFrame.autoRefresh(false);
    }
}
