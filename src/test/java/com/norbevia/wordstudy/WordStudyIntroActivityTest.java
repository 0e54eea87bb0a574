/*
 * Starts the app from the launcher intent the manifest declares and checks where it goes after its
 * delay. The MAINSCREENCHECK preference picks settings on a first run and the main screen
 * afterwards, and pressing back during the intro leaves nothing to open.
 */
package com.norbevia.wordstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: the launcher activity that the manifest names, as a user starts the app. */
@RunWith(RobolectricTestRunner.class)
public class WordStudyIntroActivityTest {

	/** Starts the app's launcher activity and waits the intro's delay; returns the screen it opened. */
	static Intent startApp(boolean mainScreenReached) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("WORDSTUDY", Context.MODE_PRIVATE).edit()
				.putBoolean("MAINSCREENCHECK", mainScreenReached).commit();
		// Resolving the launcher through the package manager ties the test to the manifest rather
		// than to a class named in code.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();
		// idleFor advances the looper clock by one second and runs the delayed hand-off posted
		// during setup; the intro must have finished itself as part of it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(intro.isFinishing());
		return shadowOf(intro).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensSettingsAfterOneSecond() throws Exception {
		assertEquals(WordStudySettingActivity.class.getName(), startApp(false).getComponent().getClassName());
	}

	@Test
	public void laterRunOpensMainScreen() throws Exception {
		assertEquals(WordStudyActivity.class.getName(), startApp(true).getComponent().getClassName());
	}

	@Test
	public void backDuringIntroOpensNothing() {
		ActivityController<WordStudyIntroActivity> intro = Robolectric.buildActivity(WordStudyIntroActivity.class).setup();
		intro.get().onBackPressed();
		// Even after teardown and a full second of idling no start is recorded, so back and
		// teardown leave the pending hand-off unrun.
		intro.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(intro.get()).getNextStartedActivity());
	}
}
