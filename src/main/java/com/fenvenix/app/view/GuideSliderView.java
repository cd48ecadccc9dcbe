/*
 * Each getView call inflates a fresh page with no parent and wires its tap to two receivers in a
 * fixed order: first a hidden helper view bound by the base class, then the caller's listener when
 * one was given.
 */
package com.fenvenix.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One page of the first-run guide: the given layout, inflated. A tap on the page reaches the
 * slider's click listener and then the given click listener.
 */
public class GuideSliderView extends cn.lightsky.infiniteindicator.slideview.BaseSliderView {

	private final int layoutId;
	private final View.OnClickListener clickListener;

	public GuideSliderView(Context context, int layoutId, View.OnClickListener clickListener) {
		super(context);
		this.layoutId = layoutId;
		this.clickListener = clickListener;
	}

	@Override
	public View getView() {
		View page = LayoutInflater.from(getContext()).inflate(layoutId, null);
		// The base class hands taps of a view to the slider's listener; this view only relays
		// the page's taps to it.
		final View sliderTap = new View(getContext());
		bindClick(sliderTap);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the helper sends the tap through the base class's binding before the
				// caller's listener runs.
				sliderTap.performClick();
				if (clickListener != null) {
					clickListener.onClick(v);
				}
			}
		});
		return page;
	}
}
