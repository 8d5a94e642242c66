/*
 * Shows a message in a long-duration toast for the given Context.
 */
package com.BraveTro.features;

import android.content.Context;
import android.widget.Toast;

public class CToast {

	public static void ShowToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
