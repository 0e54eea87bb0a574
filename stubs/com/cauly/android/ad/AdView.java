/*
 * Stand-in for the Cauly ads SDK's banner view, which is not rebuilt here (ad services are out of
 * scope): a plain view that its layout colours as a placeholder banner.
 */
package com.cauly.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
