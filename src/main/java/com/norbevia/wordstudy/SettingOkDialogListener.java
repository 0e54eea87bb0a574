/*
 * Dismisses the dialog held in the settings activity's dialog field when its button is pressed,
 * with no further action.
 */
package com.norbevia.wordstudy;

import android.content.DialogInterface;

class SettingOkDialogListener implements DialogInterface.OnClickListener {

	final WordStudySettingActivity activity;

	SettingOkDialogListener(WordStudySettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}

}
