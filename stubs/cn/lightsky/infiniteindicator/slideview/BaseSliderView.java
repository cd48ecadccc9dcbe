/*
 * Stand-in for BaseSliderView, the slider base type of the cn.lightsky.infiniteindicator carousel
 * library, with its click listener OnSliderClickListener and its ScaleType; the library is not
 * served by any registry. A slider holds what one page of an InfiniteIndicatorLayout shows and
 * makes that page's view.
 */
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseSliderView {

    /** Told when a slider's page is tapped. */
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    /** How a slider's image fills its page. */
    public enum ScaleType {
        Fit
    }

    private final Context context;
    private final Bundle bundle = new Bundle();
    private String url;
    private int errorResId;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener clickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Extras the caller keeps with the slider, e.g. the model a click opens. */
    public Bundle getBundle() {
        return bundle;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView showImageResForError(int resId) {
        this.errorResId = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    protected String getUrl() {
        return url;
    }

    protected int getErrorResId() {
        return errorResId;
    }

    protected ScaleType getScaleType() {
        return scaleType;
    }

    /** Makes taps on the given view reach the slider's click listener. */
    protected void bindClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
    }

    /** Makes a new view for one page showing this slider; called each time the page is built. */
    public abstract View getView();
}
