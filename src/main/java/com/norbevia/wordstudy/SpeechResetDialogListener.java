package com.norbevia.wordstudy;

import android.content.DialogInterface;

class SpeechResetDialogListener implements DialogInterface.OnClickListener {

	final WordStudySpeechActivity activity;

	SpeechResetDialogListener(WordStudySpeechActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		// Clearing the map and setting the adapter again rebuilds every page with freshly picked
		// words.
		activity.pagerAdapter.resetWordMap();
		activity.viewPager.setAdapter(activity.pagerAdapter);

		// pageWords is pointed at the new map only if it was already set.
		if (activity.pageWords != null) {
			activity.pageWords = null;
			activity.pageWords = activity.pagerAdapter.getWordMap();
		}
	}

}
