/*
 * Launches the payment screen once, with the type and amount given as system properties, then
 * prints the last toast, the last alert's message, whether the screen is closing and the stored
 * order id. Requests go to TaxiUtil.API_BASE_URL, so a server must answer there, for example
 * ApiServer started by itself.
 */
package com.BraveTro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.BraveTro.util.SessionSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/*
 * Starts the payment screen in its host, Robolectric, as the app's calling screens and Android do, and prints
 * what it showed: mvn -B -q test -Dtest=StartScreen -Dyenepay_type=yenepay_wallet -Dyenepay_amount=100
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	@Test
	public void start() {
		Context app = RuntimeEnvironment.getApplication();
		// -Dmerchant_key and -Dpassenger_id override the defaults SB1234 and 7.
		SessionSave.saveSession("yenepay_merchant_key", System.getProperty("merchant_key", "SB1234"), app);
		SessionSave.saveSession("Id", System.getProperty("passenger_id", "7"), app);
		Intent intent = new Intent(app, PaymentResponseActivity.class).putExtra("yenepay_type", System.getProperty("yenepay_type"))
				.putExtra("yenepay_amount", System.getProperty("yenepay_amount"));
		PaymentResponseActivity activity = Robolectric.buildActivity(PaymentResponseActivity.class, intent).setup().get();
		// Nothing scripts the checkout answer first, so PaymentOrderManager answers that the order
		// was not paid; idling runs that answer and the screen's response to it.
		shadowOf(getMainLooper()).idle();
		// This is null when no alert was shown, and it then prints as null.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("alert: " + (alert == null ? null : shadowOf(alert).getMessage()));
		System.out.println("closed: " + activity.isFinishing());
		System.out.println("order id: " + SessionSave.getSessionInt("orderid", app));
	}
}
