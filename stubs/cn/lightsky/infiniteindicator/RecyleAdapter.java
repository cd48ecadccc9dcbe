/*
 * Stand-in for the page adapter of the cn.lightsky.infiniteindicator carousel library, which no
 * registry serves: the sliders of an InfiniteIndicatorLayout as ViewPager pages. In infinite mode
 * the sliders repeat, so the pager can go on past the last one and back before the first.
 */
package cn.lightsky.infiniteindicator;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class RecyleAdapter extends PagerAdapter {

    /** How many times the sliders repeat in infinite mode. */
    static final int LOOPS = 1000;

    private final List<BaseSliderView> sliders = new ArrayList<BaseSliderView>();
    private boolean infinite;

    void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        notifyDataSetChanged();
    }

    /** Removes every slider. */
    public void removeAllSliders() {
        sliders.clear();
        notifyDataSetChanged();
    }

    void setInfinite(boolean infinite) {
        this.infinite = infinite;
        notifyDataSetChanged();
    }

    int getRealCount() {
        return sliders.size();
    }

    /** Whether the sliders repeat: infinite mode needs more than one slider. */
    boolean isLooping() {
        return infinite && sliders.size() > 1;
    }

    /** The page to start on: the first slider, far enough in to go back as well as on. */
    int getStartPosition() {
        return isLooping() ? sliders.size() * (LOOPS / 2) : 0;
    }

    @Override
    public int getCount() {
        return isLooping() ? sliders.size() * LOOPS : sliders.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = sliders.get(position % sliders.size()).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt whenever the sliders change.
        return POSITION_NONE;
    }
}
