package com.norbevia.wordstudy;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;

import com.norbevia.wordstudy.widget.DurationScroller;

import java.lang.reflect.Field;

class SpeechHandler extends Handler {

	final WordStudySpeechActivity activity;

	SpeechHandler(WordStudySpeechActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// Shows a yes/no popup naming the current category. The cancel button's background id is
		// looked up by name at runtime and is 0 if the drawable does not exist.
		case 102:
			String title = activity.getCurrentTitle();
			String message = activity.getResources().getString(R.string.dialog_main_text, title);
			String yesText = activity.getResources().getString(R.string.dialog_yes_btn);
			String noText = activity.getResources().getString(R.string.dialog_no_btn);
			int cancelBackground = activity.getResources().getIdentifier("drawable/popup_cancel", null, activity.getPackageName());
			activity.showPopup(message, yesText, noText, cancelBackground);
			break;

		case 103:

			// Any reflection failure is swallowed. Because setCurrentItem sits inside the try, the
			// page then does not advance at all.
			try {
				// swaps in a custom scroller for the page change
				Field scrollerField = ViewPager.class.getDeclaredField("mScroller");

				scrollerField.setAccessible(true);
				AccelerateInterpolator interpolator = new AccelerateInterpolator();
				DurationScroller scroller = new DurationScroller(activity, interpolator);
				scrollerField.set(activity.viewPager, scroller);

				// Advances to the page after the current one, animated by the swapped-in
				// scroller.
				activity.viewPager.setCurrentItem(activity.getPageIndex() + 1, true);

			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}

		}
	}

}
