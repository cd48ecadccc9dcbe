/*
 * Stand-in for DefaultSliderView, the default slider of the cn.lightsky.infiniteindicator carousel
 * library, which is not served by any registry. Its page is one image loaded from the slider's URL
 * with Fresco, showing the error image if the load fails; tapping it reaches the slider's click
 * listener.
 */
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        if (getScaleType() == ScaleType.Fit) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        }
        if (getErrorResId() != 0) {
            hierarchy.setFailureImage(ContextCompat.getDrawable(getContext(), getErrorResId()));
        }
        if (!TextUtils.isEmpty(getUrl())) {
            imageView.setImageURI(Uri.parse(getUrl()));
        }
        bindClick(imageView);
        return imageView;
    }
}
