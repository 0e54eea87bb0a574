/*
 * Drives the main menu, WordStudyActivity, under Robolectric. Startup copies each database in
 * SoundConfig.DB_FILES from assets, the category buttons open the speech screen with their
 * database name, and the settings button opens settings. The intro music, back key and volume keys
 * follow the CHECK_4 preference and key events. openMainScreen writes that preference before the
 * activity is built, because the activity reads it during setup. WordStudySpeechActivityTest
 * reuses openMainScreen, so both suites share the same clip timing.
 */
package com.norbevia.wordstudy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.norbevia.wordstudy.widget.SoundConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** The main menu, through the screen as the intro opens it. */
@RunWith(RobolectricTestRunner.class)
public class WordStudyActivityTest {

	/**
	 * The app's databases directory on the Robolectric device; the speech tests also open fruit.db
	 * here directly.
	 */
	static final File DATABASES = new File("/data/data/com.norbevia.wordstudy/databases/");

	/** Opens the main screen; the test plays the device's media part, whose clips last 250 ms. */
	static ActivityController<WordStudyActivity> openMainScreen(boolean sound) {
		// Every media source reports a 250 ms duration with no preparation delay, so a clip
		// completes once the looper is idled for 250 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		// commit writes synchronously, so the value is in place before setup runs onCreate and
		// onResume.
		RuntimeEnvironment.getApplication().getSharedPreferences("WORDSTUDY", Context.MODE_PRIVATE).edit()
				.putBoolean("CHECK_4", sound).commit();
		return Robolectric.buildActivity(WordStudyActivity.class).setup();
	}

	@Test
	public void createCopiesTheThreeDatabases() throws Exception {
		// Deleting the files first means the later comparison can only pass if the activity writes
		// them itself.
		for (String name : SoundConfig.DB_FILES)
			new File(DATABASES, name).delete();
		WordStudyActivity main = openMainScreen(false).get();
		for (String name : SoundConfig.DB_FILES) {
			assertArrayEquals(main.getAssets().open(name).readAllBytes(),
					Files.readAllBytes(new File(DATABASES, name).toPath()));
		}
	}

	@Test
	public void categoryButtonsOpenTheirOwnDatabaseWithButtonSound() {
		WordStudyActivity main = openMainScreen(false).get();
		int[] buttons = { R.id.fruit_btn, R.id.bird_btn, R.id.animal_btn };
		String[] databases = { "fruit.db", "bird.db", "animal.db" };
		ShadowSoundPool soundPool = shadowOf(main.soundPool);
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent speech = shadowOf(main).getNextStartedActivity();
			assertEquals(WordStudySpeechActivity.class.getName(), speech.getComponent().getClassName());
			assertEquals(databases[i], speech.getStringExtra("DATABASENAME"));
			// Each click loads the button sound, and SoundPool plays it only once its
			// load-complete callback fires; clearPlayed resets the record so the next button
			// starts from not played.
			assertFalse(soundPool.wasResourcePlayed(R.raw.button));
			soundPool.notifyResourceLoaded(R.raw.button, true);
			assertTrue(soundPool.wasResourcePlayed(R.raw.button));
			soundPool.clearPlayed();
		}
	}

	@Test
	public void settingsButtonOpensSettings() {
		WordStudyActivity main = openMainScreen(false).get();
		main.findViewById(R.id.setting_btn).performClick();
		assertEquals(WordStudySettingActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void introSoundPlaysOnResumeAndStopsOnPause() {
		ActivityController<WordStudyActivity> controller = openMainScreen(true);
		ShadowMediaPlayer intro = shadowOf(controller.get().mediaPlayer);
		assertEquals(R.raw.sound, intro.getSourceResId());
		assertTrue(intro.isReallyPlaying());
		controller.pause();
		// Pausing releases the intro player, which moves it to END rather than just stopping it.
		assertEquals(ShadowMediaPlayer.State.END, intro.getState());
	}

	@Test
	public void noIntroSoundWhenSoundIsOff() {
		assertNull(openMainScreen(false).get().mediaPlayer);
	}

	@Test
	public void firstBackWarnsAndSecondBackFinishes() {
		WordStudyActivity main = openMainScreen(false).get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.app_end_toast), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void volumeKeysChangeMusicVolume() {
		WordStudyActivity main = openMainScreen(false).get();
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// The key is handled as one step on the music stream: 5 becomes 6.
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
