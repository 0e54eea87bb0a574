/*
 * Closes the speech activity's dialog, then runs the activity's back handling to leave the screen.
 */
package com.norbevia.wordstudy;

import android.content.DialogInterface;

class SpeechExitDialogListener implements DialogInterface.OnClickListener {

	final WordStudySpeechActivity activity;

	SpeechExitDialogListener(WordStudySpeechActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		activity.onBackPressed();
	}

}
