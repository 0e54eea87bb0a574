/*
 * Tests the study screen, WordStudySpeechActivity, opened from the fruit button's intent so that
 * it reads fruit.db as the app passes it. A tap on a word plays each checked language's recording
 * in flag-slot order, repeated, lights that flag while it plays, then moves to the next page.
 * Swiping or back stops the player. Clips last 250 ms, so idle(250) ends one clip; swiping past
 * the last word shows a popup that closes, deals new words or leaves.
 */
package com.norbevia.wordstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Studying a category and finishing a round, through the main screen's fruit button as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class WordStudySpeechActivityTest {

	/** Korean and English checked (flags 1 and 0 in this locale), each played twice. */
	private WordStudySpeechActivity openFruit(boolean sound) {
		// REPEATCHECK 1 gives two plays per language; CHECK_2 and CHECK_3 are false, so only two
		// languages take part.
		RuntimeEnvironment.getApplication().getSharedPreferences("WORDSTUDY", Context.MODE_PRIVATE).edit()
				.putBoolean("CHECK_0", true).putBoolean("CHECK_1", true).putBoolean("CHECK_2", false)
				.putBoolean("CHECK_3", false).putInt("REPEATCHECK", 1).commit();
		WordStudyActivity main = WordStudyActivityTest.openMainScreen(sound).get();
		main.findViewById(R.id.fruit_btn).performClick();
		Intent speech = shadowOf(main).getNextStartedActivity();
		// The started intent carries DATABASENAME fruit.db from the main screen.
		return Robolectric.buildActivity(WordStudySpeechActivity.class, speech).setup().get();
	}

	/**
	 * Advances the main looper clock and runs every task due within that time; idle(0) runs only
	 * what is already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Builds the raw resource name from the page's word in lower case plus the language code, so a
	 * word Apple in English looks up apple_en; an unknown name gives 0.
	 */
	private int recording(WordStudySpeechActivity speech, int page, String language) {
		String word = ((String) speech.pageWords.get(page)).toLowerCase();
		return speech.getResources().getIdentifier(word + "_" + language, "raw", speech.getPackageName());
	}

	private View flag(WordStudySpeechActivity speech, int slot) {
		return speech.findViewById(speech.getResources().getIdentifier("country_" + slot, "id", speech.getPackageName()));
	}

	/**
	 * Pages are tagged with their position; idle(0) runs whatever the click posted before the test
	 * inspects the player.
	 */
	private void tapWord(WordStudySpeechActivity speech, int page) {
		speech.viewPager.findViewWithTag(page).performClick();
		idle(0);
	}

	@Test
	public void tapPlaysEachCheckedLanguageInFlagOrderThenMovesOn() {
		WordStudySpeechActivity speech = openFruit(false);
		assertEquals(View.VISIBLE, flag(speech, 0).getVisibility());
		assertEquals(View.GONE, flag(speech, 2).getVisibility());
		tapWord(speech, 0);
		// Trace with REPEATCHECK 1: English twice under slot 0, then Korean twice under slot 1,
		// each clip ending after idle(250).
		String[] languages = { "en", "en", "ko", "ko" };
		for (int i = 0; i < languages.length; i++) {
			ShadowMediaPlayer player = shadowOf(speech.mediaPlayer);
			assertEquals(recording(speech, 0, languages[i]), player.getSourceResId());
			assertTrue(player.isReallyPlaying());
			assertEquals(i < 2, flag(speech, 0).isSelected());
			assertEquals(i >= 2, flag(speech, 1).isSelected());
			idle(250);
		}
		// After the fourth clip no flag is lit, and the move to page 1 comes within the next 500
		// ms.
		assertFalse(flag(speech, 1).isSelected());
		idle(500);
		assertEquals(1, speech.viewPager.getCurrentItem());
	}

	@Test
	@Config(qualifiers = "ja")
	public void japaneseLocaleShowsJapaneseLabelAndPutsItsFlagFirst() {
		WordStudySpeechActivity speech = openFruit(false);
		View image = speech.viewPager.findViewWithTag(0);
		TextView label = ((View) image.getParent()).findViewById(R.id.item_name);
		// The label is checked against the jap column that fruit.db holds for the page's English
		// word, read from the copied database.
		try (SQLiteDatabase fruit = SQLiteDatabase.openDatabase(WordStudyActivityTest.DATABASES + "/fruit.db", null,
				SQLiteDatabase.OPEN_READONLY);
				Cursor row = fruit.rawQuery("SELECT jap FROM fruit WHERE eng = ?", new String[] { (String) speech.pageWords.get(0) })) {
			row.moveToFirst();
			assertEquals(row.getString(0), label.getText().toString());
		}
		// slot 0 is Japanese, which is unchecked; Korean and English follow
		assertEquals(View.GONE, flag(speech, 0).getVisibility());
		tapWord(speech, 0);
		assertEquals(recording(speech, 0, "ko"), shadowOf(speech.mediaPlayer).getSourceResId());
		assertTrue(flag(speech, 1).isSelected());
	}

	@Test
	public void fromTheSixthPageOneRecordingPlaysPerTap() {
		WordStudySpeechActivity speech = openFruit(false);
		speech.viewPager.setCurrentItem(5);
		// with sound off the page sound stays silent
		ShadowSoundPool soundPool = shadowOf(speech.soundPool);
		soundPool.notifyResourceLoaded(R.raw.floking, true);
		assertFalse(soundPool.wasResourcePlayed(R.raw.floking));
		speech.viewPager.findViewWithTag(5).performClick();
		ShadowMediaPlayer player = shadowOf(speech.mediaPlayer);
		// On page 5, the sixth, a tap plays only the first checked language once; after 250 ms the
		// player is gone and no flag stays lit.
		assertEquals(recording(speech, 5, "en"), player.getSourceResId());
		idle(250);
		assertNull(speech.mediaPlayer);
		assertFalse(flag(speech, 0).isSelected());
	}

	@Test
	public void swipeStopsSpeechAndPlaysPageSound() {
		WordStudySpeechActivity speech = openFruit(true);
		tapWord(speech, 0);
		ShadowMediaPlayer player = shadowOf(speech.mediaPlayer);
		speech.viewPager.setCurrentItem(1, true);
		// A swipe stops the player without releasing it, so its state is STOPPED rather than END.
		assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
		assertFalse(flag(speech, 0).isSelected());
		ShadowSoundPool soundPool = shadowOf(speech.soundPool);
		soundPool.notifyResourceLoaded(R.raw.floking, true);
		assertTrue(soundPool.wasResourcePlayed(R.raw.floking));
	}

	@Test
	public void backStopsSpeechAndLeaves() {
		WordStudySpeechActivity speech = openFruit(false);
		tapWord(speech, 0);
		ShadowMediaPlayer player = shadowOf(speech.mediaPlayer);
		speech.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
		assertTrue(speech.isFinishing());
	}

	/** Swipes past the last word; returns the end-of-round popup. */
	private Dialog finishRound(WordStudySpeechActivity speech) {
		// Moving to the adapter's last position puts the pager back on page 0 at once, and the
		// popup appears within 100 ms.
		speech.viewPager.setCurrentItem(speech.pagerAdapter.getCount() - 1, true);
		assertEquals(0, speech.viewPager.getCurrentItem());
		idle(100);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void endOfRoundPopupLeavesDealsAgainOrCloses() {
		WordStudySpeechActivity speech = openFruit(true);
		Dialog popup = finishRound(speech);
		// The message formats the category's name into dialog_main_text, and the popup sound plays
		// once it has loaded.
		assertEquals(speech.getString(R.string.dialog_main_text, speech.getString(R.string.common_fruit)),
				((TextView) popup.findViewById(R.id.dialog_message_1)).getText().toString());
		ShadowSoundPool soundPool = shadowOf(speech.soundPool);
		soundPool.notifyResourceLoaded(R.raw.popup, true);
		assertTrue(soundPool.wasResourcePlayed(R.raw.popup));

		popup.findViewById(R.id.cancel_btn).performClick();
		assertFalse(popup.isShowing());

		// Holding the old map lets assertNotSame prove that the negative button deals a new set of
		// words starting at page 0 while the screen stays open.
		Map<?, ?> words = speech.pageWords;
		popup = finishRound(speech);
		popup.findViewById(R.id.negative_btn).performClick();
		assertFalse(popup.isShowing());
		assertNotSame(words, speech.pageWords);
		assertTrue(speech.pageWords.containsKey(0));
		assertFalse(speech.isFinishing());

		popup = finishRound(speech);
		// The positive button leaves the study screen.
		popup.findViewById(R.id.positive_btn).performClick();
		assertTrue(speech.isFinishing());
	}
}
