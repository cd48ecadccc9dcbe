/*
 * Cross-fades one tab indicator while the pager slides: the selected layout gets offset and the
 * normal layout gets 1 - offset, so an offset of 0.25 gives 0.25 and 0.75. position must index an
 * existing tabViews entry.
 */
package com.fenvenix.app.ui.main;

import android.view.View;

import com.animation.view.ViewAlphaAnimator;
import com.fenvenix.app.view.JazzyViewPager;

import java.util.Map;

class PageSlideCallback implements JazzyViewPager.SlideCallback {
    final MainActivity mainActivity;

    PageSlideCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void callBack(int position, float offset) {
        Map<String, View> m = this.mainActivity.tabViews.get(position);
        ViewAlphaAnimator.applyAlpha(m.get("selected"), offset);
        ViewAlphaAnimator.applyAlpha(m.get("normal"), 1.0F - offset);
    }
}
