/*
 * Routes messages posted to the intro screen: code 100 opens the settings screen and code 101 the
 * main word screen, and each finishes the intro so back does not return to it.
 */
package com.norbevia.wordstudy;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class IntroHandler extends Handler {

	final WordStudyIntroActivity activity;

	IntroHandler(WordStudyIntroActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			Intent intent2 = new Intent(activity, WordStudySettingActivity.class);
			activity.startActivity(intent2);
			activity.finish();
			break;

		case 101:
			Intent intent = new Intent(activity, WordStudyActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}

	}

}
