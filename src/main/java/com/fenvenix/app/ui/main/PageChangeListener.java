/*
 * Forwards a page chosen by swiping to tabHost.setCurrentTab, which fires TabChangeListener and so
 * updates the tab highlight; scroll offsets and scroll state are ignored.
 */
package com.fenvenix.app.ui.main;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity mainActivity;

    PageChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.mainActivity.tabHost.setCurrentTab(position);
    }
}
