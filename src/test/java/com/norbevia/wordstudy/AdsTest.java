/*
 * Checks that the screen's locale decides which banner is shown: with Korean resources the view
 * with id ad is visible and the com.google.ads view is gone, and in other locales the reverse
 * holds and that view has loaded an ad.
 */
package com.norbevia.wordstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ads: the locale chooses which ad view a screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	@Config(qualifiers = "ko")
	public void koreanLocaleShowsCaulyAd() {
		Activity settings = Robolectric.setupActivity(WordStudySettingActivity.class);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ad).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void otherLocaleLoadsGoogleAd() {
		Activity settings = Robolectric.setupActivity(WordStudySettingActivity.class);
		assertEquals(View.GONE, settings.findViewById(R.id.ad).getVisibility());
		TextView googleAd = (TextView) settings.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, googleAd.getVisibility());
		// loadAd sets the banner's text, so non-empty text shows that the ad request was made.
		assertFalse(TextUtils.isEmpty(googleAd.getText()));
	}
}
