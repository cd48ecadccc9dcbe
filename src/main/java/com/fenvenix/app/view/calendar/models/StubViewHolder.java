/*
 * Concrete AbstractViewHolder whose finish callback and animation step both do nothing, so any
 * code driving it sees no visible change.
 */
package com.fenvenix.app.view.calendar.models;

public class StubViewHolder extends AbstractViewHolder
{

	// --------------------------------------------------------------------------------------------
	// Methods

	@Override
	public void onFinish(boolean prev)
	{
	}

	@Override
	protected void onAnimate(float degree)
	{
	}

	// --------------------------------------------------------------------------------------------
}
