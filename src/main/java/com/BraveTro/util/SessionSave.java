/*
 * Reads and writes one private preferences file named session, where a missing string reads as
 * empty and a missing int reads as 0.
 */
package com.BraveTro.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * The session values the app's screens share, kept in SharedPreferences.
 */
public class SessionSave {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public static String getSession(String key, Context context) {
		return prefs(context).getString(key, "");
	}

	public static void saveSession(String key, String value, Context context) {
		// apply writes to disk in the background, but a get that follows at once already sees the
		// new value.
		prefs(context).edit().putString(key, value).apply();
	}

	public static int getSessionInt(String key, Context context) {
		return prefs(context).getInt(key, 0);
	}

	public static void saveSessionInt(String key, int value, Context context) {
		prefs(context).edit().putInt(key, value).apply();
	}
}
