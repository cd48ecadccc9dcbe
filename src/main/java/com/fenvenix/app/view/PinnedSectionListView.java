/*
 * All the work happens in dispatchDraw and dispatchTouchEvent. After the rows are drawn,
 * updatePinnedView looks back from the first visible position for a pinned row. It builds or
 * reuses a detached copy from the adapter, measures it to the list width and works out how far the
 * next section pushes it. The copy is then drawn over the rows, and the touch code uses the same
 * position and offset to tell whether a press hit it.
 */
package com.fenvenix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section row of the first visible item drawn at its top. Rows whose
 * view type the adapter marks as pinned are the sections; the next section pushes the pinned one
 * up. A tap on the pinned row clicks that section's item.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * The list's adapter, or the adapter wrapped inside a HeaderViewListAdapter, must implement
	 * this for any row to pin.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * Detached copy of the section row; it is never added as a child, so it is measured, laid out
	 * and drawn by hand.
	 */
	private View pinnedView;
	private int pinnedPosition = -1;
	private int pinnedViewType = -1;
	/**
	 * Zero or negative: how many pixels the next section pushes the copy up.
	 */
	private int pinnedTranslateY;

	private boolean touchOnPinned;
	private float downX, downY;
	private final int touchSlop;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setShadowVisible(boolean visible) {
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		PinnedSectionListAdapter pinnedAdapter = pinnedAdapter(adapter);
		if (pinnedAdapter == null) {
			return false;
		}
		int viewType = adapter.getItemViewType(position);
		// Negative view types, such as those ListView uses for header and footer rows, never pin.
		return viewType >= 0 && pinnedAdapter.isItemViewTypePinned(viewType);
	}

	private static PinnedSectionListAdapter pinnedAdapter(ListAdapter adapter) {
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
	}

	/**
	 * Finds the section of the first visible item and lays out its pinned copy.
	 */
	private void updatePinnedView() {
		ListAdapter adapter = getAdapter();
		int first = getFirstVisiblePosition();
		if (adapter == null || getChildCount() == 0 || first >= adapter.getCount()) {
			pinnedPosition = -1;
			return;
		}
		int section = -1;
		// Walks back from the first visible position, so a section that has scrolled far off still
		// pins; with no section above, nothing pins.
		for (int i = first; i >= 0; i--) {
			if (isPinned(adapter, i)) {
				section = i;
				break;
			}
		}
		if (section < 0) {
			pinnedPosition = -1;
			return;
		}
		// The section row itself, fully shown at the top, needs no copy.
		View firstChild = getChildAt(0);
		if (section == first && firstChild.getTop() >= getPaddingTop()) {
			pinnedPosition = -1;
			return;
		}
		int viewType = adapter.getItemViewType(section);
		// The old copy is passed as the convert view only when the section's view type matches the
		// last one, as the adapter's getView contract expects.
		View convertView = viewType == pinnedViewType ? pinnedView : null;
		pinnedView = adapter.getView(section, convertView, this);
		pinnedViewType = viewType;
		pinnedPosition = section;

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
		int heightSpec;
		// A fixed height in the row's layout params is honoured; otherwise the row picks its own
		// height.
		if (lp != null && lp.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());

		// The next visible section pushes the pinned one up.
		pinnedTranslateY = 0;
		int pinnedHeight = pinnedView.getMeasuredHeight();
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position >= adapter.getCount()) {
				break;
			}
			if (isPinned(adapter, position)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				// With a copy 40 px tall and the next section's top 25 px below the padding, the
				// offset is 25 - 40 = -15, so the copy slides up 15 px; a section 40 px or more
				// down leaves it at 0.
				if (top < pinnedHeight) {
					pinnedTranslateY = top - pinnedHeight;
				}
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Recomputed on every draw and after the rows, so the copy follows each scroll frame and
		// sits on top.
		updatePinnedView();
		if (pinnedPosition < 0 || pinnedView == null) {
			return;
		}
		int save = canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
		canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTranslateY);
		pinnedView.draw(canvas);
		canvas.restoreToCount(save);
	}

	private boolean isOnPinned(float x, float y) {
		if (pinnedPosition < 0 || pinnedView == null) {
			return false;
		}
		float top = getPaddingTop() + pinnedTranslateY;
		// Uses the same offset as drawing, so the hit area moves up with a pushed copy.
		return y >= top && y < top + pinnedView.getHeight()
				&& x >= getPaddingLeft() && x < getWidth() - getPaddingRight();
	}

	/**
	 * A touch that starts on the pinned row goes to it, so the row drawn beneath is not clicked;
	 * once the finger moves past the slop, the gesture is handed to the list as a scroll.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchOnPinned = isOnPinned(ev.getX(), ev.getY());
				if (touchOnPinned) {
					downX = ev.getX();
					downY = ev.getY();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchOnPinned) {
					if (Math.abs(ev.getY() - downY) > touchSlop || Math.abs(ev.getX() - downX) > touchSlop) {
						touchOnPinned = false;
						// The list never saw the original down, so a synthetic down at the first
						// touch point is sent before the move, and the scroll starts from there.
						MotionEvent down = MotionEvent.obtain(ev);
						down.setAction(MotionEvent.ACTION_DOWN);
						down.setLocation(downX, downY);
						super.dispatchTouchEvent(down);
						down.recycle();
						return super.dispatchTouchEvent(ev);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchOnPinned) {
					touchOnPinned = false;
					ListAdapter adapter = getAdapter();
					if (adapter != null && pinnedPosition >= 0 && pinnedPosition < adapter.getCount()) {
						playSoundEffect(android.view.SoundEffectConstants.CLICK);
						performItemClick(pinnedView, pinnedPosition, adapter.getItemId(pinnedPosition));
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (touchOnPinned) {
					touchOnPinned = false;
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
