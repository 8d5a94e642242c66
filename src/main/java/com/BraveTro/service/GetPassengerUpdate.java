package com.BraveTro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/*
 * Follows the passenger's current trip; a cancelled trip stops it.
 */
public class GetPassengerUpdate extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
