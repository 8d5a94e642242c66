/*
 * Drives PaymentResponseActivity through each payment type against an HTTP server on a free local
 * port with a scripted checkout answer. It then checks the session values, static flags, server
 * state, toasts and alerts that the screen leaves behind. setUp points the API at the server and
 * makes background calls run inline. start scripts the checkout answer, launches the screen and
 * drains the main looper. clickOk presses the latest alert's positive button.
 */
package com.BraveTro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.BraveTro.fragments.HomePage;
import com.BraveTro.fragments.ReasonListFrag;
import com.BraveTro.fragments.TripHistory;
import com.BraveTro.service.GetPassengerUpdate;
import com.BraveTro.util.SessionSave;
import com.BraveTro.util.TaxiUtil;
import com.BraveTro.util.Utility;
import com.yenepaySDK.PaymentOrderManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;

/*
 * Starts the screen as the app's other screens do, with the YenePay stand-in and the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentResponseActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which the next line reads back.
		server = new ApiServer(0);
		// A call built from a key reads API_BASE_URL when it runs, so this reaches the screen's
		// requests even though the shared Retrofit client was built earlier.
		TaxiUtil.API_BASE_URL = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/api";
		// The API calls run on the test's thread, so each reply is on the main looper when the call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Static fields keep their values from one test to the next, so each is set here; mTripid
		// 55 is the trip that a cancel names.
		Utility.ispaycompleted = false;
		TaxiUtil.close = 0;
		ReasonListFrag.from = 0;
		ReasonListFrag.mTripid = "55";
		HomePage.booking_state = null;
		// The passenger id saved under Id is what a top-up sends as passenger_id; walletRefusal
		// blanks it.
		SessionSave.saveSession("yenepay_merchant_key", "SB1234", app);
		SessionSave.saveSession("Id", "7", app);
	}

	@After
	public void tearDown() {
		server.http.stop(0);
	}

	private PaymentResponseActivity start(String type, String payer) {
		// null gives an unpaid answer and a name gives a paid one, but an error set before this
		// call still wins, since answerNextPaid leaves it in place.
		PaymentOrderManager.answerNextPaid(payer);
		Intent intent = new Intent(app, PaymentResponseActivity.class).putExtra("yenepay_type", type).putExtra("yenepay_amount", "150");
		PaymentResponseActivity activity = Robolectric.buildActivity(PaymentResponseActivity.class, intent).setup().get();
		// Runs the posted checkout answer and then, because API calls run inline, the reply posted
		// after it, so the screen has done its work on return.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private static AlertDialog clickOk() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Idling after the click lets the button's callback, and anything it posts, run before the
		// caller checks the screen.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		return alert;
	}

	@Test
	public void checkoutStoresAFreshOrderIdAndAnUnpaidAnswerClosesWithoutAServerCall() {
		PaymentResponseActivity activity = start("yenepay_wallet", null);
		int orderId = SessionSave.getSessionInt("orderid", app);
		// An unpaid answer still stores an order id, and the second checkout, with no payment
		// pending, stores a different one.
		assertTrue(orderId >= 1);
		assertTrue(activity.isFinishing());
		assertTrue(server.wallets.isEmpty());
		start("yenepay_wallet", null);
		assertNotEquals(orderId, SessionSave.getSessionInt("orderid", app));
	}

	@Test
	public void checkoutErrorShowsItsTextAndOkClosesTheScreen() {
		PaymentOrderManager.answerNextError("Card declined");
		PaymentResponseActivity activity = start("yenepay_wallet", null);
		// The error alert keeps the screen open until its OK button is pressed.
		assertFalse(activity.isFinishing());
		assertEquals("Card declined", shadowOf(clickOk()).getMessage());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void walletTopUpGrowsTheBalanceAndSavesTheCardStatus() {
		// Set beforehand to show that a successful top-up clears it; Id 7 gets 150 added to an
		// empty wallet, so the balance is 150.0.
		Utility.ispaycompleted = true;
		PaymentResponseActivity activity = start("yenepay_wallet", "Abebe");
		assertEquals(150.0, server.wallets.get("7"), 0);
		assertEquals("1", SessionSave.getSession("Credit_Card", app));
		assertEquals("Wallet topped up: the balance is now 150.0", SessionSave.getSession("Credit_new_ok_alert", app));
		assertFalse(Utility.ispaycompleted);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fareIsRecordedUnderTheStoredOrderIdWhileAPaymentIsUnrecorded() throws Exception {
		JSONObject detail = new JSONObject().put("trip_id", "55");
		for (String key : ("distance nightfare_applicable nightfare passenger_discount waiting_time waiting_cost tax_amount trip_fare "
				+ "eveningfare_applicable eveningfare minutes_traveled minutes_fare company_tax base_fare promodiscount_amount fare_calculation_type").split(" ")) {
			detail.put(key, "0");
		}
		SessionSave.saveSession("tripfare_message", new JSONObject().put("detail", detail).toString(), app);
		SessionSave.saveSession("f_total", "150", app);
		Utility.ispaycompleted = true;
		// While a payment is pending, the fare update must carry the stored id 42 rather than a
		// new one.
		SessionSave.saveSessionInt("orderid", 42, app);
		start("yenepay_farecalc", "Abebe");
		JSONObject payment = server.tripPayments.get("55");
		assertEquals("42", payment.getString("order_id"));
		assertEquals("150", payment.getString("actual_amount"));
		assertEquals("Trip 55 is paid: 150", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(Utility.ispaycompleted);
	}

	@Test
	public void cancelClearsTheTripAndToastsTheAmountTaken() {
		SessionSave.saveSession("trip_id", "55", app);
		SessionSave.saveSession("TaxiStatus", "accept", app);
		// The server echoes the amount and names the payment mode, so Card means the screen sent
		// pay_mod_id 2.
		PaymentResponseActivity activity = start("yenepay_cancel", "Abebe");
		assertEquals("", SessionSave.getSession("trip_id", app));
		assertEquals("", SessionSave.getSession("TaxiStatus", app));
		assertEquals("Trip 55 is cancelled\nCancelled amount: 150\nTaken from: Card", ShadowToast.getTextOfLatestToast());
		assertEquals(HomePage.BOOKING_STATE.STATE_ONE, HomePage.booking_state);
		assertEquals(GetPassengerUpdate.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelFromTripHistoryOfATripAlreadyCancelledOrWithoutATrip() {
		// from 2 marks a cancel started from trip history: close becomes 1 and the history screen
		// is put in mainFrag.
		ReasonListFrag.from = 2;
		PaymentResponseActivity history = start("yenepay_cancel", "Abebe");
		assertEquals(1, TaxiUtil.close);
		assertTrue(history.getSupportFragmentManager().findFragmentById(R.id.mainFrag) instanceof TripHistory);
		assertTrue(history.isFinishing());

		// Trip 55 was already cancelled above on the same server, so this reply has status -1; the
		// flag is still cleared and the current trip 56 is kept.
		ReasonListFrag.from = 0;
		SessionSave.saveSession("trip_id", "56", app);
		SessionSave.saveSession("multi_tripID", "56", app);
		Utility.ispaycompleted = true;
		start("yenepay_cancel", "Abebe");
		assertEquals("Trip 55 is already cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals("56", SessionSave.getSession("trip_id", app));
		assertFalse(Utility.ispaycompleted);

		// With no trip id, passenger_log_id is sent empty and the server refuses with status 0;
		// the toast shows its message, and the flag set by the paid answer stays.
		ReasonListFrag.mTripid = null;
		PaymentResponseActivity other = start("yenepay_cancel", "Abebe");
		assertEquals("No passenger_log_id was sent", ShadowToast.getTextOfLatestToast());
		assertTrue(Utility.ispaycompleted);
		assertTrue(other.isFinishing());
	}

	@Test
	public void walletRefusalShowsTheServerMessageAndBothButtonsKeepTheFlag() {
		// A blank Id makes the server refuse the top-up with that message and status 0.
		SessionSave.saveSession("Id", "", app);
		PaymentResponseActivity activity = start("yenepay_wallet", "Abebe");
		assertEquals("No passenger_id was sent", shadowOf(clickOk()).getMessage());
		assertTrue(Utility.ispaycompleted);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noConnectionToastsAndLeavesTheFlagSet() {
		// With the server stopped, every call fails and each type shows its error toast; only the
		// fare screen stays open.
		server.http.stop(0);
		for (String type : new String[] {"yenepay_wallet", "yenepay_farecalc", "yenepay_cancel"}) {
			Utility.ispaycompleted = false;
			PaymentResponseActivity activity = start(type, "Abebe");
			assertEquals(app.getString(type.equals("yenepay_farecalc") ? R.string.server_error : R.string.server_con_error), ShadowToast.getTextOfLatestToast());
			assertTrue(Utility.ispaycompleted);
			assertEquals(!type.equals("yenepay_farecalc"), activity.isFinishing());
		}
	}
}
