/*
 * Stand-in for the Google ads SDK's banner view, which is not rebuilt here (ad services are out of
 * scope). Loading an ad shows a placeholder word in the banner; destroy() clears it.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Google ad");
	}

	public void destroy() {
		setText(null);
	}
}
