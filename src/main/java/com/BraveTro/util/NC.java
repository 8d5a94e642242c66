package com.BraveTro.util;

import android.content.Context;
import android.content.res.Resources;

/*
 * The app's strings, read with the Context that the Application class hands in.
 */
public class NC {
	public static Context context;

	public static Resources getResources() {
		return context.getResources();
	}

	public static String getString(int id) {
		return context.getString(id);
	}
}
