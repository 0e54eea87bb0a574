/*
 * Begins speech playback when preparation completes, starting the activity's mediaPlayer field
 * instead of the callback argument and doing nothing if it is null.
 */
package com.norbevia.wordstudy;

import android.media.MediaPlayer;

class SpeechMediaPreparedListener implements MediaPlayer.OnPreparedListener {

	final WordStudySpeechActivity activity;

	SpeechMediaPreparedListener(WordStudySpeechActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		if (activity.mediaPlayer != null)
			activity.mediaPlayer.start();
	}

}
