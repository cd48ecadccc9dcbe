/*
 * Runnable that starts a refresh on NoticesListUI's pull-to-refresh layout by calling
 * autoRefresh(false).
 */
package com.fenvenix.app.ui.home;

class NoticesListAutoRefreshTask
  implements Runnable
{
  final NoticesListUI listUI;
  
  NoticesListAutoRefreshTask(NoticesListUI ui)
  {
    this.listUI = ui;
  }
  
  public void run()
  {
    this.listUI.refreshLayout.autoRefresh(false);
  }
}
