package com.norbevia.wordstudy.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a click on the positive button to the builder's positiveListener, passing the dialog
 * and BUTTON_POSITIVE.
 */
class PositiveClickListener implements View.OnClickListener {

	final AlertDialogBuilder builder;
	private final ThemedDialog dialog;

	PositiveClickListener(AlertDialogBuilder dialogueAlertDialogBuilder,
			ThemedDialog popDialog) {
		builder = dialogueAlertDialogBuilder;
		dialog = popDialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
