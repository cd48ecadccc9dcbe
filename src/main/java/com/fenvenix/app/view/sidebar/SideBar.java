/*
 * Draws 27 labels in equal vertical cells and turns touch positions into cell indexes. The field
 * chosen links the two: onDraw highlights that cell, and dispatchTouchEvent changes it only when
 * the finger enters a new cell. The listener and the letter view are both optional and may be set
 * in any order before touches arrive.
 */
package com.fenvenix.app.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical bar of the letters A-Z and "#". Touching or sliding over it reports the letter under
 * the finger to the listener and shows it in the given text view until the finger lifts.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener listener;
	private TextView letterView;
	/**
	 * Index into LETTERS of the highlighted cell, or -1 when no cell is highlighted.
	 */
	private int chosen = -1;
	private final Paint paint = new Paint();

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView letterView) {
		this.letterView = letterView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends any touch state: the pressed background and the shown letter are hidden.
	 */
	public void hiddenSlideBar() {
		chosen = -1;
		setBackgroundColor(Color.TRANSPARENT);
		if (letterView != null) {
			letterView.setVisibility(View.INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The cells share the height inside the vertical padding; a view that has not been laid
		// out has no height and draws nothing.
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int width = getWidth();
		if (height <= 0) {
			return;
		}
		float cell = height / (float) LETTERS.length;
		paint.setAntiAlias(true);
		// The text is at most 80% of a cell and never above 12sp, so on a short bar the letters
		// shrink instead of overlapping.
		paint.setTextSize(Math.min(cell * 0.8f,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? 0xFF3399FF : 0xFF666666);
			paint.setTypeface(i == chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// Ascent is negative and descent positive, so subtracting half their sum moves the
			// baseline until the glyph's middle sits at the cell's centre.
			float y = getPaddingTop() + cell * i + cell / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Maps the touch to a cell. With 540 px of height each cell is 20 px, and a y of 45 below
		// the top padding gives 45 / 540 * 27 = 2.25, truncated to 2, which is "C". A point up to
		// one cell above the padding truncates to 0 as well.
		int index = height <= 0 ? -1
				: (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				hiddenSlideBar();
				break;
			default:
				setBackgroundColor(0x22000000);
				// Moves inside one cell do nothing, so the listener hears each letter once per
				// entry; indexes past either end are ignored.
				if (index != chosen && index >= 0 && index < LETTERS.length) {
					chosen = index;
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[index]);
					}
					if (letterView != null) {
						letterView.setText(LETTERS[index]);
						letterView.setVisibility(View.VISIBLE);
					}
					invalidate();
				}
				break;
		}
		// Every event is consumed, so the view goes on receiving moves after the first touch.
		return true;
	}
}
