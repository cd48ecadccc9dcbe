/*
 * Runnable that makes ActivitysListUI's refresh layout start a refresh by itself, calling
 * autoRefresh with false.
 */
package com.fenvenix.app.ui.home;

/**
 * 自动刷新任务
 *
 */
class ListAutoRefreshTask implements Runnable {
    final ActivitysListUI activity;

    ListAutoRefreshTask(ActivitysListUI activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh(false);
    }
}
