/*
 * Load-more callback for RecruitmentsListUI that requests the next page with
 * loadRecruitments(true) when the list reaches its end.
 */
package com.fenvenix.app.ui.home;

import com.fenvenix.app.view.ptrlistview.LoadMoreContainer;
import com.fenvenix.app.view.ptrlistview.LoadMoreHandler;

class RecruitmentsLoadMoreHandler
implements LoadMoreHandler
{
final RecruitmentsListUI listUI;

RecruitmentsLoadMoreHandler(RecruitmentsListUI ui)
{
	this.listUI = ui;
}

public void onLoadMore(LoadMoreContainer container)
{
	this.listUI.loadRecruitments(true);
}
}
