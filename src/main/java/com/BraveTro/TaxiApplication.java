package com.BraveTro;

import android.app.Application;

import com.BraveTro.util.NC;

/*
 * The app's Application class, named in the manifest: hands NC the Context it reads the strings with.
 */
public class TaxiApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		NC.context = this;
	}
}
