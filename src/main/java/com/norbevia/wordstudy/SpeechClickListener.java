/*
 * Starts a speech run on tap unless one is already running, marking it running and repeat-pending,
 * stopping the animation, then loading words.
 */
package com.norbevia.wordstudy;

import android.view.View;

class SpeechClickListener implements View.OnClickListener {

	final WordStudySpeechActivity activity;

	SpeechClickListener(WordStudySpeechActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.speechRunning) {
			activity.speechRunning = true;
			activity.repeatPending = true;
			activity.stopAnimation();
			activity.loadWords();
		}
	}

}
