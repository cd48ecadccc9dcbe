/*
 * Stand-in for InfiniteIndicatorLayout of the cn.lightsky.infiniteindicator carousel library,
 * with the library's own names (addSlider, startAutoScroll, stopAutoScroll, IndicatorPosition);
 * the library is not served by any registry. A ViewPager of sliders with a
 * CircleIndicator over it, that can scroll by itself at an interval and, in infinite mode, goes
 * round from the last slider to the first.
 */
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.lightsky.infiniteindicator.indicator.CircleIndicator;

public class InfiniteIndicatorLayout extends RelativeLayout {

    /** Where the indicator sits over the pages. */
    public enum IndicatorPosition {
        Center_Bottom
    }

    private final ViewPager viewPager;
    private final CircleIndicator indicator;
    private final RecyleAdapter adapter = new RecyleAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 2500;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll;
    private boolean pausedByTouch;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (adapter.getRealCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    viewPager.setCurrentItem(adapter.getStartPosition(), false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(context, null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new CircleIndicator(context);
        addView(indicator);
        setIndicatorPosition(IndicatorPosition.Center_Bottom);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPage(position % adapter.getRealCount());
            }
        });
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                indicator.setPageCount(adapter.getRealCount());
                viewPager.setCurrentItem(adapter.getStartPosition(), false);
                indicator.setCurrentPage(0);
            }
        });
    }

    /** Adds a slider as the last page. */
    public void addSlider(cn.lightsky.infiniteindicator.slideview.BaseSliderView slider) {
        adapter.addSlider(slider);
    }

    public RecyleAdapter getRecyleAdapter() {
        return adapter;
    }

    public CircleIndicator getPagerIndicator() {
        return indicator;
    }

    public void setInfinite(boolean infinite) {
        adapter.setInfinite(infinite);
    }

    /** Milliseconds between two auto scrolls. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (position == IndicatorPosition.Center_Bottom) {
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        }
        indicator.setLayoutParams(params);
    }

    /** Whether a touch holds the auto scroll until the finger is lifted. */
    public void setStopScrollWhenTouch(boolean stop) {
        this.stopScrollWhenTouch = stop;
    }

    /** Starts scrolling to the next page every interval. */
    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    /** Stops the auto scroll. */
    public void stopAutoScroll() {
        autoScroll = false;
        pausedByTouch = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                pausedByTouch = true;
                handler.removeCallbacks(scrollTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll && !pausedByTouch) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A carousel no longer on screen stops scrolling; it goes on if it is attached again.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
