/*
 * Forwards a click on the dialog's cancel button to the builder's cancelListener, passing the
 * dialog and BUTTON_NEGATIVE as the button argument.
 */
package com.norbevia.wordstudy.widget;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final AlertDialogBuilder builder;
	private final ThemedDialog dialog;

	CancelClickListener(AlertDialogBuilder builder,
			ThemedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
