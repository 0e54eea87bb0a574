/*
 * Scroller whose five-argument startScroll always uses its own duration field in place of the
 * caller's; the four-argument form goes to Scroller unchanged.
 */
package com.norbevia.wordstudy.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
	/**
	 * In milliseconds, like every Scroller duration; nothing here changes it after construction.
	 */
	private int duration = 500;

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy);
	}

	// Ignores the requested duration and always scrolls for the fixed one.
	@Override
	public void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

}
