/*
 * On each page selection, plays a page sound, records the page index, wraps from the extra last
 * page to the first, and stops any running speech.
 */
package com.norbevia.wordstudy;

import android.os.Message;
import android.support.v4.view.ViewPager;

class SpeechPageChangeListener implements ViewPager.OnPageChangeListener {

	final WordStudySpeechActivity activity;

	SpeechPageChangeListener(WordStudySpeechActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int i) {
		activity.soundPool.setOnLoadCompleteListener(activity.loadCompleteListener);
		activity.soundPool.load(activity, R.raw.floking, 1);
		activity.repeatPending = false;

		// The adapter adds one page past its rows, so with 10 rows pages 0 to 9 are recorded and
		// page 10 triggers the wrap.
		if (i < activity.pagerAdapter.getCount() - 1)
			activity.setPageIndex(i);

		else {
			Message msg = new Message();
			msg.what = 102;
			activity.handler.sendMessageDelayed(msg, 100);
			// Jumps back without animation; the delayed message 102 then shows the popup naming
			// the current category.
			activity.viewPager.setCurrentItem(0, false);
		}
		
		if (activity.speechRunning) {
			activity.speechRunning = false;
			activity.stopPlayback();
			activity.resetCountrySelection();
		}

	}
	
	

}
