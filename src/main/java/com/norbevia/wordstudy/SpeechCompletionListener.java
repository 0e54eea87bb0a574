/*
 * Chains speech playback: each time a clip finishes, the activity is asked to play the next sound.
 */
package com.norbevia.wordstudy;

import android.media.MediaPlayer;

class SpeechCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final WordStudySpeechActivity activity;
	
	SpeechCompletionListener(WordStudySpeechActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		activity.playNextSound();
	}

}
