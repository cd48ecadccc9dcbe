/*
 * Items live as TextViews in one vertical LinearLayout inside the ScrollView, with offset blank
 * rows at each end, so a scroll of y maps to item y / itemHeight. onMeasure fixes the height to
 * offset * 2 + 1 rows, onScrollChanged recolours while scrolling, and after a touch ends a polling
 * runnable waits for the scroll to settle and then snaps. setOffset has to come before setItems,
 * since setItems builds the blank rows from it.
 */
package com.fenvenix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. offset blank rows above and below leave the selected item in
 * the middle of offset * 2 + 1 visible rows; when a scroll stops the wheel snaps to the nearest
 * item and reports it. Indexes are positions in the list given to setItems.
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private static final int COLOR_SELECTED = 0xFF333333;
	private static final int COLOR_NORMAL = 0xFFBBBBBB;
	private static final int CHECK_DELAY = 50;

	private LinearLayout views;
	private List<String> items = new ArrayList<String>();
	private int offset = 1;
	/**
	 * Height of one row, measured in setItems; until then it is 0, which turns off the fixed
	 * height, recolouring while scrolling, snapping and the frame lines.
	 */
	private int itemHeight;
	private int selectedIndex;
	private boolean selectionPending;
	private int lastScrollY;
	private OnWheelViewListener onWheelViewListener;
	private final Paint linePaint = new Paint();

	private final Runnable scrollStopCheck = new Runnable() {
		@Override
		public void run() {
			int y = getScrollY();
			// The scroll still moved since the last check, as during a fling, so the check runs
			// again; only two equal readings 50 ms apart count as stopped.
			if (y != lastScrollY) {
				lastScrollY = y;
				postDelayed(this, CHECK_DELAY);
				return;
			}
			snap(y);
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		linePaint.setColor(0xFF83CDE6);
		linePaint.setStrokeWidth(dp(1));
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setItems(List<String> list) {
		// The list is copied, so later changes to the caller's list do not reach the wheel.
		items = new ArrayList<String>(list);
		views.removeAllViews();
		for (int i = 0; i < offset; i++) {
			views.addView(createItemView(""));
		}
		for (String item : items) {
			views.addView(createItemView(item));
		}
		for (int i = 0; i < offset; i++) {
			views.addView(createItemView(""));
		}
		View first = views.getChildAt(0);
		// All rows share text size and padding, so one measured blank row gives the height of
		// every row.
		first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemHeight = first.getMeasuredHeight();
		// A previous selection past the end of the new list falls back to the first item.
		if (selectedIndex >= items.size()) {
			selectedIndex = 0;
		}
		updateItemColors(selectedIndex);
		requestLayout();
	}

	public void setSeletion(int position) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		selectedIndex = position;
		updateItemColors(position);
		// Before the first layout the ScrollView clamps any scroll to 0, so the scroll is applied
		// in onLayout.
		selectionPending = true;
		requestLayout();
	}

	public int getSeletedIndex() {
		return selectedIndex;
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	private TextView createItemView(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		int padding = dp(12);
		tv.setPadding(padding, padding, padding, padding);
		tv.setTextColor(COLOR_NORMAL);
		return tv;
	}

	private int dp(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private void updateItemColors(int index) {
		for (int i = 0; i < views.getChildCount(); i++) {
			TextView tv = (TextView) views.getChildAt(i);
			tv.setTextColor(i == index + offset ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	private void snap(int y) {
		if (itemHeight == 0 || items.isEmpty()) {
			return;
		}
		// Rounds to the nearest row: with itemHeight 100, y 149 gives (149 + 50) / 100 = 1 and y
		// 150 gives 2; the clamp keeps the index inside the list.
		int index = (y + itemHeight / 2) / itemHeight;
		index = Math.max(0, Math.min(index, items.size() - 1));
		// The selection updates at once, and the smooth scroll runs only when the wheel stopped
		// between rows.
		if (index * itemHeight != y) {
			smoothScrollTo(0, index * itemHeight);
		}
		boolean changed = index != selectedIndex;
		selectedIndex = index;
		updateItemColors(index);
		// The listener hears only a real change, so settling back on the same item is silent.
		if (changed && onWheelViewListener != null) {
			onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight > 0) {
			// Exactly offset * 2 + 1 rows tall, whatever the parent offers: 3 rows of 48 px give
			// 144 px.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (selectionPending) {
			selectionPending = false;
			// Item i scrolls to i * itemHeight, which puts it in the middle row because offset
			// blank rows sit above it.
			scrollTo(0, selectedIndex * itemHeight);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (itemHeight > 0) {
			// Same rounding as snap but without the clamp, so the colours follow the finger before
			// the wheel settles.
			updateItemColors((t + itemHeight / 2) / itemHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			lastScrollY = getScrollY();
			removeCallbacks(scrollStopCheck);
			postDelayed(scrollStopCheck, CHECK_DELAY);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (itemHeight > 0) {
			// Two lines frame the middle row, where the selected item stands.
			int top = getScrollY() + itemHeight * offset;
			int bottom = top + itemHeight;
			canvas.drawLine(0, top, getWidth(), top, linePaint);
			canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
		}
	}
}
