/*
 * Dialog subclass that only passes a context and a theme style resource on to Dialog.
 */
package com.norbevia.wordstudy.widget;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {

	public ThemedDialog(Context context, int theme) {
		super(context, theme);
	}

}
