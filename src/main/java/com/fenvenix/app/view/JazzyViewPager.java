package com.fenvenix.app.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager whose swiping can be turned off, which can fade the two pages of a swipe into each
 * other and which reports the swipe progress of each page to a SlideCallback.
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

	private TransitionEffect effect = TransitionEffect.Standard;
	private boolean fadeEnabled;
	private boolean pagingEnabled = true;
	private SlideCallback slideCallback;
	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	public void setSlideCallBack(SlideCallback callback) {
		slideCallback = callback;
	}

	/**
	 * The adapter hands over the object of each page, so that the page's view can be found while
	 * it is swiped.
	 */
	public void setObjectForPosition(Object object, int position) {
		objects.put(position, object);
	}

	private View findViewFromObject(int position) {
		Object object = objects.get(position);
		PagerAdapter adapter = getAdapter();
		if (object == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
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
		if (fadeEnabled) {
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			if (left != null) {
				left.setAlpha(1 - offset);
			}
			if (right != null) {
				right.setAlpha(offset);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
