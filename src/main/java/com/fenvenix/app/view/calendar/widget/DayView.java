/*
 * Calendar day label that can carry an extra custom "current" drawable state, so state-list
 * backgrounds or colours can style that day apart from the others. setCurrent stores the flag and
 * asks the view to rebuild its drawable state. That rebuild calls onCreateDrawableState, which
 * adds the state only while the flag is set.
 */
package com.fenvenix.app.view.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.fenvenix.app.R;

public class DayView extends TextView {

	// --------------------------------------------------------------------------------------------
	// Variables

	private static final int[] STATE_CURRENT 							= new int[]{R.attr.state_current};

	/**
	 * False by default, so a new day view starts without the current state.
	 */
	private boolean mCurrent;

	// --------------------------------------------------------------------------------------------
	// Constructors

	public DayView(Context context)
	{
		super(context);
	}

	public DayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DayView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	// --------------------------------------------------------------------------------------------
	// Methods

	public void setCurrent (boolean b)
	{
		// Skips the refresh when the value is unchanged, so repeated calls with the same flag
		// trigger no rebuild.
		if (mCurrent != b)
		{
			mCurrent = b;
			refreshDrawableState();
		}
	}

	public boolean isCurrent()
	{
		return mCurrent;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		// Asks the superclass for one spare slot, which mergeDrawableStates then fills with the
		// current state.
		int[] states = super.onCreateDrawableState(extraSpace + 1);
		if (mCurrent)
		{
			mergeDrawableStates(states, STATE_CURRENT);
		}
		return states;
	}

	// --------------------------------------------------------------------------------------------
}
