/*
 * Copies the repeat seek bar's position into the settings activity's repeatCount on every change,
 * whether the user or code moved it, since fromUser is ignored.
 */
package com.norbevia.wordstudy;

import android.widget.SeekBar;

class RepeatSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final WordStudySettingActivity activity;

	RepeatSeekBarListener(WordStudySettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.repeat_seekbar:
			activity.repeatCount = progress;
			break;
		}
	}

}
