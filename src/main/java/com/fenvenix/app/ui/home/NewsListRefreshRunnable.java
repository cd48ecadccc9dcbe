/*
 * When run, starts an automatic refresh of NewsListUI's refresh layout, passing false.
 */
package com.fenvenix.app.ui.home;

class NewsListRefreshRunnable implements Runnable {
    final NewsListUI ui;

    NewsListRefreshRunnable(NewsListUI newsListUI){
        this.ui=newsListUI;
    }

    @Override
    public void run() {
        ui.refreshLayout.autoRefresh(false);
    }
}
