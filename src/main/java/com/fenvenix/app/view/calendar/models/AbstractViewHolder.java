/*
 * Holds no state; subclasses decide how onAnimate's degree and onFinish's prev flag are used.
 */
package com.fenvenix.app.view.calendar.models;

/**
 * A part of the calendar that is animated while the calendar changes its shape: onAnimate gets
 * the progress of the change and onFinish its end.
 */
public abstract class AbstractViewHolder
{

	public abstract void onFinish(boolean prev);

	protected abstract void onAnimate(float degree);
}
