/*
 * Frees a media player when its playback finishes by stopping, resetting and releasing the player
 * passed to the callback.
 */
package com.norbevia.wordstudy;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	final WordStudyActivity activity;

	MediaCompletionListener(WordStudyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.stop();
		mediaPlayer.reset();
		mediaPlayer.release();
	}

}
