/*
 * Handles the main screen's buttons: each of three category buttons queues a click sound and opens
 * speech for the database file picked by that category's index, while the setting button opens
 * settings.
 */
package com.norbevia.wordstudy;

import android.content.Intent;
import android.view.View;

import com.norbevia.wordstudy.widget.SoundConfig;

class ModeButtonClickListener implements View.OnClickListener {

	final WordStudyActivity activity;

	ModeButtonClickListener(WordStudyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.fruit_btn:
			// SoundPool loads asynchronously, so the sample plays later from the activity's
			// load-complete listener rather than here.
			activity.soundPool.load(activity, R.raw.button, 1);
			activity.soundPool.setOnLoadCompleteListener(activity.loadCompleteListener);
			activity.openSpeech(SoundConfig.DB_FILES[activity.fruitIndex]);
			break;

		case R.id.animal_btn:
			activity.soundPool.load(activity, R.raw.button, 1);
			activity.soundPool.setOnLoadCompleteListener(activity.loadCompleteListener);
			activity.openSpeech(SoundConfig.DB_FILES[activity.animalIndex]);
			break;

		case R.id.bird_btn:
			activity.soundPool.load(activity, R.raw.button, 1);
			activity.soundPool.setOnLoadCompleteListener(activity.loadCompleteListener);
			activity.openSpeech(SoundConfig.DB_FILES[activity.birdIndex]);
			break;

		case R.id.setting_btn:
			// The activity is not finished here, so back returns to this screen.
			Intent intent = new Intent(activity, WordStudySettingActivity.class);
			activity.startActivity(intent);
			break;
			
		}
	}

}
