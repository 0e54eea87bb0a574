/*
 * Plays each sample once as soon as the sound pool loads it with status 0, at full volume, normal
 * rate and no looping; failed loads are skipped.
 */
package com.norbevia.wordstudy;

import android.media.SoundPool;

class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

	final WordStudyActivity activity;

	SoundLoadCompleteListener(WordStudyActivity activity) {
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
