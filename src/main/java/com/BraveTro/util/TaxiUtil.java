package com.BraveTro.util;

public class TaxiUtil {
	/*
	 * The app's server API; the system property taxi.api sets it. Its default is this machine's loopback.
	 */
	public static String API_BASE_URL = System.getProperty("taxi.api", "http://127.0.0.1:8089/api");
	// 1 asks the trip history screen to close once a cancel from it is done.
	public static int close;
}
