/*
 * An ImageView that loads R.anim.loading and starts it as soon as it is constructed from a layout
 * with attributes.
 */
package com.fenvenix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.fenvenix.app.R;

public class AnimationView extends ImageView {

	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Animation animation =AnimationUtils.loadAnimation(getContext(), R.anim.loading);
		startAnimation(animation);
		
	}

}
