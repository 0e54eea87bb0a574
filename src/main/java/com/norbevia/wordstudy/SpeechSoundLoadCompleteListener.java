/*
 * Plays each sample loaded into the speech screen's sound pool once, as soon as loading succeeds
 * with status 0, at full volume and without looping.
 */
package com.norbevia.wordstudy;

import android.media.SoundPool;

class SpeechSoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
	
	final WordStudySpeechActivity activity;

	SpeechSoundLoadCompleteListener(WordStudySpeechActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		if (status == 0) {
			soundPool.play(sampleId, 1, 1, 0, 0, 1);
		}
	}

}
