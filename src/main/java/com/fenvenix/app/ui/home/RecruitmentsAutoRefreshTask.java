/*
 * Runnable that triggers RecruitmentsListUI's refresh layout by calling autoRefresh(false).
 */
package com.fenvenix.app.ui.home;

class RecruitmentsAutoRefreshTask
implements Runnable
{
final RecruitmentsListUI listUI;

RecruitmentsAutoRefreshTask(RecruitmentsListUI ui)
{
	this.listUI = ui;
}

public void run()
{
	this.listUI.refreshLayout.autoRefresh(false);
}
}
