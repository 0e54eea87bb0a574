/*
 * Exercises the settings screen with a fresh preference file for each test. Five rows, select_0 to
 * select_4, toggle the checkboxes check_0 to check_4; rows 0 to 3 are languages that also
 * recolour, and row 4 is sound. Saving writes CHECK_0 to CHECK_4 and REPEATCHECK, then opens the
 * main screen or simply finishes, depending on MAINSCREENCHECK. With no language checked, it
 * refuses with a one-button dialog.
 */
package com.norbevia.wordstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings, through the screen as the intro opens it. */
@RunWith(RobolectricTestRunner.class)
public class WordStudySettingActivityTest {

	private WordStudySettingActivity settings;
	private SharedPreferences preferences;

	/**
	 * Runs before each test; Robolectric resets application state between tests, so the screen
	 * starts from default preferences.
	 */
	@Before
	public void openSettings() {
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("WORDSTUDY", Context.MODE_PRIVATE);
		settings = Robolectric.setupActivity(WordStudySettingActivity.class);
	}

	/**
	 * Rows are found by resource name, so select_2 is row 2; getIdentifier returns 0 for an
	 * unknown name, and the lookup then finds no view.
	 */
	private void tapRow(int row) {
		settings.findViewById(getId("select_" + row)).performClick();
	}

	private int getId(String name) {
		return settings.getResources().getIdentifier(name, "id", settings.getPackageName());
	}

	private boolean isChecked(int row) {
		return ((CheckBox) settings.findViewById(getId("check_" + row))).isChecked();
	}

	/**
	 * The cast holds only for rows with a colour background; the sound row has none.
	 */
	private int rowColour(int row) {
		return ((ColorDrawable) settings.findViewById(getId("select_" + row)).getBackground()).getColor();
	}

	private int colour(int drawable) {
		return ((ColorDrawable) settings.getResources().getDrawable(drawable)).getColor();
	}

	@Test
	public void rowTapTogglesCheckBoxAndLanguageBackground() {
		assertTrue(isChecked(2));
		tapRow(2);
		assertFalse(isChecked(2));
		assertEquals(colour(R.drawable.language_select_normal), rowColour(2));
		tapRow(2);
		assertTrue(isChecked(2));
		assertEquals(colour(R.drawable.language_select_select), rowColour(2));

		// the sound row has no language background
		View soundRow = settings.findViewById(getId("select_4"));
		tapRow(4);
		assertFalse(isChecked(4));
		assertNull(soundRow.getBackground());
	}

	@Test
	public void saveStoresChoicesAndOpensMainScreenOnFirstRun() {
		tapRow(1);
		tapRow(4);
		((SeekBar) settings.findViewById(R.id.repeat_seekbar)).setProgress(2);
		settings.findViewById(R.id.setting_save_btn).performClick();

		// Every row starts checked: rows 1 and 4 were tapped once, so they read false and the
		// other three read true.
		assertTrue(preferences.getBoolean("CHECK_0", false));
		assertFalse(preferences.getBoolean("CHECK_1", true));
		assertTrue(preferences.getBoolean("CHECK_2", false));
		assertTrue(preferences.getBoolean("CHECK_3", false));
		assertFalse(preferences.getBoolean("CHECK_4", true));
		// The seek bar's progress is stored as is.
		assertEquals(2, preferences.getInt("REPEATCHECK", 0));
		assertEquals(WordStudyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void saveGoesBackOnceMainScreenWasReached() {
		preferences.edit().putBoolean("MAINSCREENCHECK", true).commit();
		settings.findViewById(R.id.setting_save_btn).performClick();
		// contains proves the save happened even though no new screen was started.
		assertTrue(preferences.contains("CHECK_0"));
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void saveWithNoLanguageShowsDialogAndStoresNothing() {
		// Rows 0 to 3 start checked, so one tap each leaves no language selected.
		for (int row = 0; row < 4; row++)
			tapRow(row);
		settings.findViewById(R.id.setting_save_btn).performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(settings.getString(R.string.dialog_select_language_text),
				((TextView) dialog.findViewById(R.id.dialog_message_1)).getText().toString());
		// Only the confirm button is shown.
		assertEquals(View.GONE, dialog.findViewById(R.id.negative_btn).getVisibility());
		assertFalse(preferences.contains("CHECK_0"));
		assertFalse(settings.isFinishing());

		dialog.findViewById(R.id.positive_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backOnFirstRunOpensMainScreen() {
		// With MAINSCREENCHECK never set, back also opens the main screen, as save does on a first
		// run.
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(WordStudyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}
}
