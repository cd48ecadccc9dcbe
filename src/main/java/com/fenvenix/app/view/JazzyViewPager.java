/*
 * Extends the support ViewPager. One flag gates both touch interception and touch handling, so
 * with paging off, swipes do nothing. onPageScrolled splits each scroll offset into a visible
 * fraction for each of the two pages in motion.
 */
package com.fenvenix.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off and which reports the swipe progress of each page
 * to a SlideCallback.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard
	}

	/**
	 * offset is how far page position is shown: 0 when it is off screen, 1 when it fills it.
	 */
	public interface SlideCallback {
		void callBack(int position, float offset);
	}

	private boolean pagingEnabled = true;
	private SlideCallback slideCallback;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	public void setSlideCallBack(SlideCallback callback) {
		slideCallback = callback;
	}

	public void setObjectForPosition(Object object, int position) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With paging off, both touch methods return false, so children keep their touches and the
		// pager never starts a drag.
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		// Page position goes out as page position + 1 comes in.
		if (slideCallback != null && offset > 0 && position + 1 < count) {
			slideCallback.callBack(position, 1 - offset);
			slideCallback.callBack(position + 1, offset);
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
