/*
 * Copies the check box state into the builder on each click; a CheckBox has already toggled when
 * onClick runs, so the builder gets the new value.
 */
package com.norbevia.wordstudy.widget;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {

	final AlertDialogBuilder builder;
	private final CheckBox checkBox;

	CheckBoxClickListener(AlertDialogBuilder builder,
			CheckBox checkbox) {
		this.builder = builder;
		checkBox = checkbox;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			builder.setChecked(true);
		} else {
			builder.setChecked(false);
		}
	}
}
