package com.BraveTro.interfaces;

import android.content.DialogInterface;

/*
 * Receives the button clicks of an alert from Utility.alert_view.
 */
public interface ClickInterface {
	void positiveButtonClick(DialogInterface dialogInterface, int from, String alert_message);

	void negativeButtonClick(DialogInterface dialogInterface, int from, String alert_message);
}
