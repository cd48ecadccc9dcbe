/*
 * A Runnable that starts the coach list frame's automatic refresh, so the refresh can be posted to
 * run later.
 */
package com.fenvenix.app.ui.my;

class MyCoachAutoRefreshTask implements Runnable {
    final MyCoachListUI activity;

    MyCoachAutoRefreshTask(MyCoachListUI activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ptrFrame.autoRefresh(false);
    }
}
