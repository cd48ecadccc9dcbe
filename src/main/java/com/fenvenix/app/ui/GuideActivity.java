/*
 * Shows the first-run guide as three swipeable pages that do not wrap around. Any page's click
 * listener leads to the login screen. The back key is swallowed, so the user can only leave
 * through that listener. The page indicator keeps its size but has all its colours set
 * transparent.
 */
package com.fenvenix.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.indicator.CircleIndicator;
import cn.fenvenix.app.R;

import com.fenvenix.app.ui.base.BaseActivity;
import com.fenvenix.app.ui.login.LoginActivity;
import com.fenvenix.app.view.GuideSliderView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements
		cn.lightsky.infiniteindicator.slideview.BaseSliderView.OnSliderClickListener {

	private InfiniteIndicatorLayout indicatorLayout;
	/**
	 * Guide page layouts in display order. The indicator shows one slider per entry, so adding a
	 * layout here adds a page.
	 */
	private List<Integer> layoutIds;

	@Override
	public void initView() {
		setContentView(R.layout.activity_guide);
		findViews();
		// The action bar is hidden before the pages are built, so the guide fills the screen.
		hideTitleBar();
		layoutIds = new ArrayList<Integer>();
		layoutIds.add(R.layout.layout_guide_1);
		layoutIds.add(R.layout.layout_guide_2);
		layoutIds.add(R.layout.layout_guide_3);
		setupIndicator();
	}

	private void findViews() {
		indicatorLayout = (InfiniteIndicatorLayout) findViewById(R.id.indicator_guide);
	}

	private void hideTitleBar() {
		hideActionBar();
	}

	/**
	 * Handed to every GuideSliderView. When it fires, the guide is replaced by the login screen.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			goToLogin();

		}
	};

	@Override
	public void onBackPressed() {
		// 引导页屏蔽返回键
	}

	private void setupIndicator() {

		for (Integer resId : layoutIds) {
			GuideSliderView sliderView = new GuideSliderView(this, resId,
					clickListener);
			sliderView.setScaleType(cn.lightsky.infiniteindicator.slideview.BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
			indicatorLayout.addSlider(sliderView);
		}
		// With infinite paging off, swiping stops at the first and last pages.
		indicatorLayout.setInfinite(false);
		indicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
		CircleIndicator pagerIndicator = (CircleIndicator) indicatorLayout
				.getPagerIndicator();
		// Converts dp to pixels. At density 2.0 the dot radius is 10 px and the stroke is 4 px.
		float density = getResources().getDisplayMetrics().density;
		pagerIndicator
				.setBackgroundColor(getResources().getColor(R.color.transparent));
		pagerIndicator.setRadius(5 * density);
		pagerIndicator.setPageColor(Color.TRANSPARENT);
		// Page, fill and stroke colours are all transparent. The dots take up space but cannot be
		// seen.
		pagerIndicator.setFillColor(Color.TRANSPARENT);
		pagerIndicator.setStrokeColor(Color.TRANSPARENT);
		pagerIndicator.setStrokeWidth(2 * density);

	}

	@Override
	public void onSliderClick(cn.lightsky.infiniteindicator.slideview.BaseSliderView slider) {
	}

	final void goToLogin() {
		startActivity(new Intent(GuideActivity.this, LoginActivity.class));
		// Finishing here means back from the login screen does not return to the guide.
		finish();
	}
}
