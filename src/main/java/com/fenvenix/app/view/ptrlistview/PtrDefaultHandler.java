/*
 * Lets a pull start only when the content cannot scroll further up, checking lists by their first
 * row and other views through canScrollVertically.
 */
package com.fenvenix.app.view.ptrlistview;

import android.view.View;
import android.widget.AbsListView;

/**
 * The usual test for a pull: the content can be pulled down only while it shows its top.
 */
public final class PtrDefaultHandler {

    private PtrDefaultHandler() {
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    private static boolean canChildScrollUp(View view) {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            // An empty list counts as at its top. Otherwise the list is scrolled if it is past its
            // first row or that row starts above the top padding.
            return list.getChildCount() > 0
                    && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return view.canScrollVertically(-1);
    }
}
