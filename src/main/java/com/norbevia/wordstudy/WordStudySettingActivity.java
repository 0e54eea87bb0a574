/*
 * Settings screen that shows the five CHECK_0 to CHECK_4 flags and the REPEATCHECK count from the
 * WORDSTUDY preferences, and edits them only in memory until saveSettings commits them. Rows are
 * tagged with their index so one SettingClickListener serves all rows and the save button, which
 * carries tag 5 and opens a confirmation dialog. WordStudySpeechActivity reads the language flags
 * and the repeat count, and CHECK_4 switches the intro and popup sounds. Back opens the main
 * screen if it has not been reached yet.
 */
package com.norbevia.wordstudy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cauly.android.ad.AdView;
import com.google.ads.AdRequest;
import com.norbevia.wordstudy.widget.AlertDialogBuilder;

import java.util.Locale;

public class WordStudySettingActivity extends Activity {
	private static final String TAG = WordStudySettingActivity.class.getSimpleName();
	SharedPreferences preferences = null;
	/**
	 * Indices 0 to 3 are the language rows, which also swap their background; index 4 only has a
	 * checkbox.
	 */
	RelativeLayout[] selectLayouts = new RelativeLayout[5];
	CheckBox[] checkBoxes = new CheckBox[5];
	/**
	 * Stored as REPEATCHECK; WordStudySpeechActivity adds 1, so 0 plays each language once and 2
	 * plays it three times.
	 */
	int repeatCount = 0;
	Dialog dialog = null;

	private AdView caulyAdView = null;
	private com.google.ads.AdView googleAdView = null;
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {
			Integer index = (Integer) view.getTag();
			switch (index) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4: {
					if (checkBoxes[index].isChecked()) {
						if (index < 4)
							selectLayouts[index].setBackgroundResource(R.drawable.language_select_normal);
						checkBoxes[index].setChecked(false);
					}
					else {
						if (index < 4)
							selectLayouts[index].setBackgroundResource(R.drawable.language_select_select);
						checkBoxes[index].setChecked(true);
					}
					break;
				}
				case 5: { // save button
					String message = getResources().getString(R.string.setting_save_toast);
					String onOkMessage = getResources().getString(android.R.string.ok);
					String onDismissMessage = getResources().getString(android.R.string.cancel);
					showDialog(message, onOkMessage, onDismissMessage);
					break;
				}
			}
		}
	};
	
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Tracks every progress change, not only user drags, so the value saved is whatever
			// the bar shows.
			repeatCount = progress;
		}
		
		public void onStartTrackingTouch(SeekBar seekBar) {}
		public void onStopTrackingTouch(SeekBar seekBar) {}
	};
	
	/**
	 * Views are found by the names select_n and check_n through getIdentifier, and every CHECK key
	 * defaults to true, so on first use all rows start selected.
	 */
	private void loadSettings() {
		
		preferences = getSharedPreferences("WORDSTUDY", MODE_PRIVATE);
		SettingClickListener settingClickListener = new SettingClickListener(this);
		
		// set onclick listener to select buttons
		for (int index = 0; index < 5; index++) {
			String text = "select_" + index;
			int id = getResources().getIdentifier(text, "id", getPackageName());
			selectLayouts[index] = (RelativeLayout) findViewById(id);
			selectLayouts[index].setOnClickListener(settingClickListener);
			// The Integer tag is the row index that the click listener switches on.
			selectLayouts[index].setTag(index);
		}
		
		// set checkbox to selected
		for (int index = 0; index < 5; index++) {
			String text = "check_" + index;
			String key = "CHECK_" + index;
			boolean checked = preferences.getBoolean(key, true);
			int id = getResources().getIdentifier(text, "id", getPackageName());
			checkBoxes[index] = (CheckBox) findViewById(id);
			// Row 4 has no select background, so only its checkbox reflects the flag.
			if (index < 4) { 
				if (checked)
					selectLayouts[index].setBackgroundResource(R.drawable.language_select_select);
				else
					selectLayouts[index].setBackgroundResource(R.drawable.language_select_normal);
			}
			checkBoxes[index].setChecked(checked);
		}
		
		// repeat count
		repeatCount = preferences.getInt("REPEATCHECK", 0);
		SeekBar repeatBar = (SeekBar) findViewById(R.id.repeat_seekbar);
		// The listener is attached after setProgress, so the initial value is not reported back;
		// repeatCount already holds it.
		repeatBar.setProgress(repeatCount);
		repeatBar.setOnSeekBarChangeListener(seekBarListener);
		
		// setup this button
		Button saveBtn = (Button) findViewById(R.id.setting_save_btn);
		saveBtn.setOnClickListener(settingClickListener);
		// Tag 5 routes the save button to the save branch of SettingClickListener.
		saveBtn.setTag(5);
	}
	
	/**
	 * The builder is told setCancelable(false), leaving the choice to the listeners of its two
	 * buttons, and the dialog window background is made transparent.
	 */
	final void showDialog(String message, String onOkMessage,
			String onDismissMessage) {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
		dialogBuilder.setMessage(message)
				.setPositiveButton(onOkMessage,
						new SettingOkDialogListener(WordStudySettingActivity.this))
				.setNegativeButton(onDismissMessage,
						new SettingDismissDialogListener(WordStudySettingActivity.this)).setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}
	
	/**
	 * Writes all five flags and the repeat count in one synchronous commit, so they change
	 * together.
	 */
	final void saveSettings() {
		SharedPreferences.Editor e = preferences.edit();
		e.putBoolean("CHECK_0", checkBoxes[0].isChecked());
		e.putBoolean("CHECK_1", checkBoxes[1].isChecked());
		e.putBoolean("CHECK_2", checkBoxes[2].isChecked());
		e.putBoolean("CHECK_3", checkBoxes[3].isChecked());
		e.putBoolean("CHECK_4", checkBoxes[4].isChecked());
		e.putInt("REPEATCHECK", repeatCount);
		e.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		loadSettings();
		
		caulyAdView = (AdView) findViewById(R.id.ad);
		googleAdView = (com.google.ads.AdView) findViewById(R.id.adView);

		Locale locale = Locale.getDefault();
		if (locale.getLanguage().equals("ko")) {
			googleAdView.setVisibility(View.GONE);
			caulyAdView.setVisibility(View.VISIBLE);
		}
		else {
			caulyAdView.setVisibility(View.GONE);
			googleAdView.loadAd(new AdRequest());
			googleAdView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before the main screen has ever been reached, as on the first run from the splash, back
		// opens the main screen and finishes settings; afterwards it is an ordinary back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean check = preferences.getBoolean("MAINSCREENCHECK", false);
			if (check) {
				onBackPressed();
			}
			else {
				Intent mainIntent = new Intent(this, WordStudyActivity.class);
				this.startActivity(mainIntent);
				this.finish();
			}
		}
		return false;
	}
}
