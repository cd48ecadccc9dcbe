/*
 * Sets a ListView's layout height to the sum of all its rows and dividers, so the whole list fits
 * without scrolling inside itself. Each row is built by the adapter with no recycled view and
 * measured at its natural size. The visible-only variant writes a height of zero when the list is
 * not visible.
 */
package com.fenvenix.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 重新计算ListView的高度
 **/
public class ListViewUtils {
    /**
     * 动态设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the layout params are left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // without any width limit from the list.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one, floored at zero for an empty
        // adapter. Three 50px rows with a 2px divider give 150 + 4 = 154.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

    }
    /**
     * 动态设置ListView的高度,当ListView visible时
     */
    public static void setListViewHeightBasedOnChildrenVisible(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
        	if(listView.getVisibility()==View.VISIBLE)
        	{
        		View listItem = listAdapter.getView(i, null, listView);
        		listItem.measure(0, 0); // 计算子项View 的宽高
        		totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        	}
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A hidden or gone list collapses to zero height. The loop above skipped measuring in that
        // case.
        if(listView.getVisibility()==View.VISIBLE)
        	params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度
        else
        	params.height=0;
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

    }
}
