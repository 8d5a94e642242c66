package com.BraveTro.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.BraveTro.interfaces.ClickInterface;

public class Utility {
	// Set after a completed payment that the server has not recorded: the next checkout reuses its order id.
	public static boolean ispaycompleted;

	/*
	 * Shows an alert with the given buttons; the negative one only when its text isn't empty.
	 */
	public static Dialog alert_view_dialog(Context context, String title, String message, String positive_text, String negative_text,
			boolean cancelable, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, String alert_type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(positive_text, positive);
		if (!negative_text.equals("")) {
			builder.setNegativeButton(negative_text, negative);
		}
		return builder.show();
	}

	/*
	 * Shows an alert whose buttons call the ClickInterface back with the alert's message.
	 */
	public static Dialog alert_view(Context context, String title, final String message, String positive_text, String negative_text,
			boolean cancelable, final ClickInterface clickInterface, String alert_type) {
		return alert_view_dialog(context, title, message, positive_text, negative_text, cancelable, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clickInterface.positiveButtonClick(dialog, which, message);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clickInterface.negativeButtonClick(dialog, which, message);
			}
		}, alert_type);
	}

	public static void closeDialog(Dialog dialog) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
