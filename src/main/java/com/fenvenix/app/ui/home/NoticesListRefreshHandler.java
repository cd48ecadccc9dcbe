/*
 * Connects the pull-to-refresh frame to NoticesListUI. A pull is allowed only when the notices
 * ListView itself can be pulled down, rather than the content view passed in. Starting a refresh
 * reloads from the first page via loadNotices(false).
 */
package com.fenvenix.app.ui.home;

import android.view.View;

import com.fenvenix.app.view.ptrlistview.PtrDefaultHandler;
import com.fenvenix.app.view.ptrlistview.PtrFrameLayout;
import com.fenvenix.app.view.ptrlistview.PtrHandler;

class NoticesListRefreshHandler
  implements PtrHandler
{
  final NoticesListUI listUI;
  
  NoticesListRefreshHandler(NoticesListUI ui)
  {
    this.listUI = ui;
  }
  
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
  {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.listUI.listView, header);
  }
  
  public void onRefreshBegin(PtrFrameLayout frame)
  {
    this.listUI.loadNotices(false);
  }
}
