/*
 * Builds a ThemedDialog from the custom_dialog layout, using values gathered by chained setters
 * that each return this. create() reads every field once and then shows or hides each view: a null
 * string or a zero resource id removes that view with GONE. Button clicks go to the small listener
 * classes, which keep this builder and read its listener fields only when a click happens. The
 * check box listener writes its state back into this builder through setChecked.
 */
package com.norbevia.wordstudy.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.wordstudy.R;

public class AlertDialogBuilder {
	private Context context;
	private String message, secondMessage, thirdMessage;
	private int firstImage, secondImage, thirdImage,cancelBackground;
	private String positiveText, negativeText, checkBoxText;
	private boolean cancelable;
	/**
	 * Kept in step with the check box by CheckBoxClickListener on each click.
	 */
	private boolean checked = false;
	/**
	 * Left package-private so the click listener classes in this package can read them when a
	 * click happens, not when the dialog is built.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener,cancelListener;
	private DialogInterface.OnCancelListener cancelDialogListener;
	private DialogInterface.OnClickListener checkBoxListener;

	public AlertDialogBuilder(Context context) {
		this.context = context;
	}

	public ThemedDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ThemedDialog dialog = new ThemedDialog(context,
				R.style.Dialog);

		// Inflated with a null root, so the dialog gets its size from the layout params given
		// below: full width, with height wrapping the content.
		View layout = inflater.inflate(R.layout.custom_dialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView message_1 = ((TextView) layout
				.findViewById(R.id.dialog_message_1));
		TextView message_2 = ((TextView) layout
				.findViewById(R.id.dialog_message_2));
		TextView message_3 = ((TextView) layout
				.findViewById(R.id.dialog_message_3));
		ImageView image_1 = ((ImageView) layout
				.findViewById(R.id.dialog_image_1));

		ImageView image_2 = ((ImageView) layout
				.findViewById(R.id.dialog_image_2));

		ImageView image_3 = ((ImageView) layout
				.findViewById(R.id.dialog_image_3));
		// Each text and image slot follows the same rule: a value fills the view, no value removes
		// it with GONE so it takes no space.
		if (null != message) {
			message_1.setText(message);
		} else {
			message_1.setVisibility(View.GONE);
		}
		if (null != secondMessage) {
			message_2.setText(secondMessage);
		} else {
			message_2.setVisibility(View.GONE);
		}
		if (null != thirdMessage) {
			message_3.setText(thirdMessage);
		} else {
			message_3.setVisibility(View.GONE);
		}
		// Zero is never a valid resource id, so it marks an image as unset.
		if (0 != firstImage) {
			image_1.setImageResource(firstImage);
		} else {
			image_1.setVisibility(View.GONE);
		}
		if (0 != secondImage) {
			image_2.setImageResource(secondImage);
		} else {
			image_2.setVisibility(View.GONE);
		}
		if (0 != thirdImage) {
			image_3.setImageResource(thirdImage);
		} else {
			image_3.setVisibility(View.GONE);
		}
		// The label alone decides if the button shows; with a label but no listener, the button is
		// shown but no click handler is set on it here.
		if (null != positiveText) {
			((Button) layout.findViewById(R.id.positive_btn))
					.setText(positiveText);
			if (null != positiveListener) {
				((Button) layout.findViewById(R.id.positive_btn))
						.setOnClickListener(new PositiveClickListener(AlertDialogBuilder.this,dialog));
			}
		} else {
			layout.findViewById(R.id.positive_btn)
					.setVisibility(View.GONE);
		}
		if (null != negativeText) {
			((Button) layout.findViewById(R.id.negative_btn))
					.setText(negativeText);
			if (null != negativeListener) {
				((Button) layout.findViewById(R.id.negative_btn))
						.setOnClickListener(new NegativeClickListener(AlertDialogBuilder.this,dialog));
			}
		} else {
			layout.findViewById(R.id.negative_btn)
					.setVisibility(View.GONE);
		}
		// The cancel button is keyed on its background resource rather than on text, so
		// setCancelButton(0, listener) hides it and never attaches the listener.
		if (0 != cancelBackground) {
			((Button) layout.findViewById(R.id.cancel_btn))
					.setBackgroundResource(cancelBackground);
			if (null != cancelListener) {
				((Button) layout.findViewById(R.id.cancel_btn))
						.setOnClickListener(new CancelClickListener(AlertDialogBuilder.this, dialog));
			}
		} else {
			layout.findViewById(R.id.cancel_btn)
					.setVisibility(View.GONE);
		}
		// The check box appears only when it has text, and its listener is set only when
		// checkBoxListener is not null.
		if (null != checkBoxText) {
			CheckBox checkbox = ((CheckBox) layout
					.findViewById(R.id.checkbox_btn));
			checkbox.setText(checkBoxText);
			if (null != checkBoxListener) {
				checkbox.setOnClickListener(new CheckBoxClickListener(AlertDialogBuilder.this, checkbox));
			}
		} else {
			layout.findViewById(R.id.checkbox_btn)
					.setVisibility(View.GONE);
		}
		// cancelable starts out false, so unless setCancelable(true) was called, the back key does
		// not cancel the dialog.
		dialog.setCancelable(cancelable);
		dialog.setContentView(layout);
		// Runs only when the dialog is cancelled, not when a button listener handles a click.
		if (null != cancelDialogListener) {
			dialog.setOnCancelListener(cancelDialogListener);
		}

		return dialog;
	}

	/**
	 * Setters only store values; create() reads them, so a change made after create() does not
	 * alter the views of a dialog already built.
	 */
	public AlertDialogBuilder setCancelButton(int background,
			DialogInterface.OnClickListener listener) {
		this.cancelBackground = background;
		this.cancelListener = listener;
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	/**
	 * Not chainable; called by the check box listener to record the current check state.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
