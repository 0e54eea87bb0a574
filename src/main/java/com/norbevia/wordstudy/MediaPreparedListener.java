/*
 * Starts playback when preparation finishes, using the activity's mediaPlayer field rather than
 * the callback argument, and does nothing if that field is null.
 */
package com.norbevia.wordstudy;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

	final WordStudyActivity activity;

	MediaPreparedListener(WordStudyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		if (activity.mediaPlayer != null)
			activity.mediaPlayer.start();
	}

}
