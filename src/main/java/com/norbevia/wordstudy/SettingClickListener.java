/*
 * Handles taps on settings views that carry their integer index as a tag: indices below 5 toggle a
 * checkbox, and any higher index acts as confirm, saving and leaving.
 */
package com.norbevia.wordstudy;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {

	final WordStudySettingActivity activity;

	SettingClickListener(WordStudySettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();

		if (index < 5) {
			if (activity.checkBoxes[index].isChecked()) {

				// Index 4 toggles only its checkbox; indices 0 to 3 also swap the row background
				// to match the new state.
				if (index != 4) {
					activity.selectLayouts[index].setBackgroundResource(R.drawable.language_select_normal);
				}
				activity.checkBoxes[index].setChecked(false);
			} else {
				if (index != 4) {
					activity.selectLayouts[index].setBackgroundResource(R.drawable.language_select_select);
				}
				activity.checkBoxes[index].setChecked(true);
			}
		}

		else {
			// At least one of the first four boxes must be checked to save; box 4 alone does not
			// count, and the dialog is shown instead.
			if (activity.checkBoxes[0].isChecked() || activity.checkBoxes[1].isChecked() || activity.checkBoxes[2].isChecked()
					|| activity.checkBoxes[3].isChecked()) {
				activity.saveSettings();
				// With MAINSCREENCHECK unset or false the main screen is launched and settings
				// finished; otherwise back returns to the screen below.
				if (!activity.preferences.getBoolean("MAINSCREENCHECK", false)) {
					Intent intent = new Intent(activity, WordStudyActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else {
					activity.onBackPressed();
				}

			} else {
				String msg = activity.getResources().getString(R.string.dialog_select_language_text);
				String btntxt = activity.getResources().getString(R.string.dialog_common_confirm);
				activity.showDialog(msg, btntxt, null);
			}
		}
	}

}
