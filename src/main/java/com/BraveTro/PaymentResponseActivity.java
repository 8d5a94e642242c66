/*
 * Runs a YenePay checkout for one of three purposes, chosen by the "yenepay_type" extra: a wallet
 * top-up, a trip fare payment or a paid trip cancellation. It then reports a completed payment to
 * the app server. onCreate reads the type and amount and, for fare payments, parses the stored
 * fare JSON into fields; callyenapay then starts checkout. The YenePay base activity answers
 * through onPaymentResponseArrived or onPaymentResponseError. A completed payment goes to callapi,
 * which builds a request body for the type and hands it to AddMoney, FareUpdate or
 * Cancel_afterTrip. Those handlers set the static Utility.ispaycompleted flag when a paid order
 * was not confirmed by the server, and callyenapay reads that flag to decide whether to reuse the
 * stored order id.
 */
package com.BraveTro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.BraveTro.features.CToast;
import com.BraveTro.fragments.HomePage;
import com.BraveTro.fragments.ReasonListFrag;
import com.BraveTro.fragments.TripHistory;
import com.BraveTro.fragments.WalletFrag;
import com.BraveTro.interfaces.APIResult;
import com.BraveTro.interfaces.ClickInterface;
import com.BraveTro.service.APIService_Retrofit_JSON;
import com.BraveTro.service.GetPassengerUpdate;
import com.BraveTro.util.NC;
import com.BraveTro.util.NetworkStatus;
import com.BraveTro.util.SessionSave;
import com.BraveTro.util.TaxiUtil;
import com.BraveTro.util.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.yenepaySDK.PaymentOrderManager;
import com.yenepaySDK.PaymentResponse;
import com.yenepaySDK.YenePayPaymentActivity;
import com.yenepaySDK.errors.InvalidPaymentException;
import com.yenepaySDK.model.OrderedItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class PaymentResponseActivity extends YenePayPaymentActivity implements ClickInterface {

	/**
	 * Source of new order ids; nextInt(Integer.MAX_VALUE) + 1 in callyenapay yields 1 to
	 * 2147483647, so an id is never zero or negative.
	 */
	private static final SecureRandom ORDER_ID_RANDOM = new SecureRandom();


	private Dialog dialog;
	/**
	 * The card fields are never assigned and stay empty strings, so the fare request always sends
	 * them blank.
	 */
	private String info, creditcard_no = "", creditcard_cvv = "", expmonth = "", expyear = "";
	private String tripfare = "";
	private String expdate = "";
	private PaymentResponse mPaymentResponse;
	/**
	 * Filled only by onCreate on the "yenepay_farecalc" path; for the other types they stay null.
	 */
	private String f_tripid, f_distance, f_nightfareapplicable, f_nightfare, f_passengerdiscount, f_waitingtime, f_waitingcost, f_taxamount, f_tripfare;
	private String f_eveningfare_applicable, f_eveningfare, f_minutes_traveled, f_minutes_fare, company_tax, base_fare, promodiscount_amount, fare_calculation_type;
	private String f_total, f_fare, f_tips,distanceFare;
	/**
	 * Sent unchanged as pay_mod_id in the fare update body.
	 */
	private String f_paymodid = "2", group_id;
	private Dialog dialog1;
	private Dialog mDialog;
	/**
	 * yenepay_type selects the branch in callapi; yenepay_amount is parsed to a double and charged
	 * in callyenapay.
	 */
	private String yenepay_type, yenepay_amount,account_id;
 
	/*
	 * reads the payment details from the extras and starts the YenePay checkout
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_response);
		// The progress dialog shown here is closed by whichever payment callback arrives first.
		showDialog(this);
		Bundle b = getIntent().getExtras();
		// Without extras no checkout starts and no payment callback follows.
		if (b != null) {
			yenepay_type = b.getString("yenepay_type");
			yenepay_amount = b.getString("yenepay_amount");

			// Only fare payments need the trip details; wallet and cancel bodies are built from
			// the payment response and static fragment fields.
			if (yenepay_type.equalsIgnoreCase("yenepay_farecalc")) {

				tripfare = SessionSave.getSession("tripfare_message", PaymentResponseActivity.this);

				try {
					// An empty stored message skips parsing, leaving every fare field null, yet
					// checkout below still runs.
					if (!tripfare.equals("")) {
						Log.i("message", "" + tripfare);
						// A missing key throws JSONException, caught below. Fields read before
						// that key keep their values, later ones stay null, and checkout still
						// starts.
						JSONObject jobj = new JSONObject(tripfare);
						JSONObject jobjdetail = jobj.getJSONObject("detail");
						f_tripid = jobjdetail.getString("trip_id");
						f_distance = jobjdetail.getString("distance");
						f_nightfareapplicable = jobjdetail.getString("nightfare_applicable");
						f_nightfare = jobjdetail.getString("nightfare");
						f_passengerdiscount = jobjdetail.getString("passenger_discount");
						f_waitingtime = jobjdetail.getString("waiting_time");
						f_waitingcost = jobjdetail.getString("waiting_cost");
						f_taxamount = jobjdetail.getString("tax_amount");
						f_tripfare = jobjdetail.getString("trip_fare");
						f_eveningfare_applicable = jobjdetail.getString("eveningfare_applicable");
						f_eveningfare = jobjdetail.getString("eveningfare");
						f_minutes_traveled = jobjdetail.getString("minutes_traveled");
						f_minutes_fare = jobjdetail.getString("minutes_fare");
						company_tax = jobjdetail.getString("company_tax");
						base_fare = jobjdetail.getString("base_fare");
						promodiscount_amount = jobjdetail.getString("promodiscount_amount");
						fare_calculation_type = jobjdetail.getString("fare_calculation_type");
						// The totals come from separate session entries, not from the "detail"
						// object.
						f_total = SessionSave.getSession("f_total", PaymentResponseActivity.this);
						f_fare = SessionSave.getSession("f_fare", PaymentResponseActivity.this);
						f_tips = SessionSave.getSession("f_tips", PaymentResponseActivity.this);
						// distance_fare is optional; when absent, distanceFare stays null and the
						// fare body carries no usable value for it.
						if (jobjdetail.has("distance_fare")){
							distanceFare=jobjdetail.getString("distance_fare");
							System.out.println("distance_fare"+distanceFare);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			// Runs for every payment type. For example, an amount extra of "150.50" charges 150.5;
			// a non-numeric amount throws NumberFormatException here.
			callyenapay(this, Double.parseDouble(yenepay_amount));



		}

	}

	/*
	 * call the YenaPay interface
	 */
	public void callyenapay(Context context, double paymentamount) {
		try {
			// Result handlers set this flag after a completed payment whose server update did not
			// clear it. The wallet and fare successes (status 1) and cancel statuses 1, 2 and -1 clear it.
			// While it is set, checkout reuses the stored order id instead of drawing a new one.
			if (!Utility.ispaycompleted) {
				// Fresh id for a new order, from 1 up to Integer.MAX_VALUE.
				int orderid = ORDER_ID_RANDOM.nextInt(Integer.MAX_VALUE) + 1;
				// The merchant key comes from the session; the order id is passed as its decimal
				// string.
				PaymentOrderManager pom = new PaymentOrderManager(SessionSave.getSession("yenepay_merchant_key", context), String.valueOf(orderid));
				pom.setPaymentProcess("Cart");
				// The app scheme that YenePay redirects to when the checkout finishes.
				pom.setReturnUrl("com.BraveTro.yenepay:/payment2redirect");
				// Set the use of sandbox properties
				pom.setUseSandboxEnabled(false);

				// Add product in the shopping cart
				pom.addItem(new OrderedItem("ITEM_ID", "Item Name", 1, paymentamount));

				// Start the payment transaction
				pom.startCheckout(context);
				// Saved only after startCheckout returns, so an InvalidPaymentException leaves the
				// previous stored id in place.
				SessionSave.saveSessionInt("orderid", orderid, context);
			} else {
				// The same request is rebuilt around the stored order id, so a retry after an
				// unconfirmed payment refers to the same order.
				PaymentOrderManager pom = new PaymentOrderManager(SessionSave.getSession("yenepay_merchant_key", context), String.valueOf(SessionSave.getSessionInt("orderid", context)));
				pom.setPaymentProcess("Cart");
				pom.setReturnUrl("com.BraveTro.yenepay:/payment2redirect");
				// Set the use of sandbox properties
				pom.setUseSandboxEnabled(false);

				// Add product in the shopping cart
				pom.addItem(new OrderedItem("ITEM_ID", "Item Name", 1, paymentamount));

				// Start the payment transaction
				pom.startCheckout(context);

			}
		} catch (InvalidPaymentException e) {
			e.printStackTrace();
			// Sends the SDK's validation message through the same error dialog as a failed payment
			// response.
			onPaymentResponseError(e.getMessage());
		}
	}

	@Override
	public void onPaymentResponseArrived(PaymentResponse paymentResponse) {
		closeDialog();
		mPaymentResponse = paymentResponse;
		System.out.println("Payment_done....Doneeeee......" + mPaymentResponse);
		// Only a completed payment is reported to the server. Any other outcome closes the screen
		// and leaves the flag unchanged.
		if (mPaymentResponse.isPaymentCompleted()) {
			callapi(mPaymentResponse);
		} else {
			finish();
		}

	}

	@Override
	public void onPaymentResponseError(String error) {
		closeDialog();
		System.out.println("err" + error);
		// Concatenation turns a null error into the text "null" instead of failing.
		final String msg = "" + error;
		NC.getResources();
		// The positive button dismisses and closes the screen; the negative one only dismisses,
		// leaving the activity open.
		dialog = Utility.alert_view_dialog(PaymentResponseActivity.this, "Message", msg, "" + NC.getString(R.string.ok), "", true, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "");
	}

	/*

		show progressbar
	 */
	public void showDialog(Context context) {
		try {
			if (NetworkStatus.isOnline(context)) {
				// The loader is shown only when online and the activity has a focused view;
				// otherwise no dialog exists and closeDialog does nothing.
				if (context != null && context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
					// Dismisses an earlier loader so repeated calls never stack two dialogs.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}

					View view = View.inflate(context, R.layout.progress_bar, null);
					mDialog = new Dialog(context, R.style.dialogwinddow);
					mDialog.setContentView(view);
					// Not cancelable, so only closeDialog removes it.
					mDialog.setCancelable(false);
					mDialog.show();
					ImageView loader_img = mDialog.findViewById(R.id.loader_img);
					DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(loader_img);

					// Glide plays the raw loader animation into the dialog's image view.
					Glide.with(context).load(R.raw.loader).into(imageViewTarget);
				}
			}
		} catch (Exception e) {
		}
	}



	/*

		close progressbar
	 */
	public void closeDialog() {
		try {
			if (mDialog != null && mDialog.isShowing()) {

				mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/*
		-----> alert dialog onClick event
	 */
	@Override
	public void positiveButtonClick(DialogInterface dialogInterface, int from, String alert_message) {
		// Used by the FareUpdate result alert; both buttons only dismiss it, so the activity stays
		// open until the user leaves.
		dialogInterface.dismiss();
	}

	/*
		-----> alert dialog onClick event
	 */
	@Override
	public void negativeButtonClick(DialogInterface dialogInterface, int from, String alert_message) {
		dialogInterface.dismiss();
	}

	/*
		calling the API based on the payment type
	 */
	void callapi(final PaymentResponse mPaymentResponse) {

		// Any type other than wallet or fare calculation is treated as a cancellation payment.
		if (yenepay_type.equalsIgnoreCase("yenepay_wallet")) {
			try {
				JSONObject jobj = new JSONObject();
				jobj.put("passenger_id", SessionSave.getSession("Id", PaymentResponseActivity.this));
				jobj.put("creditcard_no", "");
				jobj.put("expmonth", "");
				jobj.put("expyear", "");
				jobj.put("creditcard_cvv", "");
				jobj.put("savecard", "0");
				jobj.put("default", "");
				// The promo code is read from a static field on the wallet screen.
				jobj.put("promo_code", WalletFrag.promoCode);
				jobj.put("cardholder_name", mPaymentResponse.getCustomerName());
				// The amount credited is the grand total reported by YenePay, not the requested
				// amount extra.
				jobj.put("money", mPaymentResponse.getGrandTotal());
				jobj.put("payment_type", "Yenapay");
				// The YenePay order id lets the server tie the top-up to the payment.
				jobj.put("order_id", mPaymentResponse.getPaymentOrderId());
				new AddMoney("type=wallet_addmoney", jobj);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else if (yenepay_type.equalsIgnoreCase("yenepay_farecalc")) {
			try {
				JSONObject jobj = new JSONObject();
				// Most values come from the trip details parsed in onCreate; the card fields go
				// out blank.
				jobj.put("trip_id", f_tripid);
				jobj.put("distance", f_distance);
				jobj.put("actual_distance", "");
				// Concatenation turns a missing session total into the text "null".
				jobj.put("actual_amount", "" + f_total);
				jobj.put("trip_fare", f_tripfare);
				jobj.put("fare", "" + f_fare);
				jobj.put("tips", "" + f_tips);
				jobj.put("passenger_promo_discount", f_passengerdiscount);
				jobj.put("tax_amount", f_taxamount);
				jobj.put("remarks", "");
				jobj.put("nightfare_applicable", f_nightfareapplicable);
				jobj.put("nightfare", f_nightfare);
				jobj.put("eveningfare_applicable", f_eveningfare_applicable);
				jobj.put("eveningfare", f_eveningfare);
				jobj.put("waiting_time", f_waitingtime);
				jobj.put("waiting_cost", f_waitingcost);
				jobj.put("creditcard_no", creditcard_no);
				jobj.put("creditcard_cvv", creditcard_cvv);
				jobj.put("expmonth", "" + expmonth);
				jobj.put("expyear", "" + expyear);
				jobj.put("pay_mod_id", f_paymodid);
				jobj.put("passenger_discount", "");
				jobj.put("minutes_traveled", f_minutes_traveled);
				jobj.put("minutes_fare", f_minutes_fare);
				jobj.put("order_id", mPaymentResponse.getPaymentOrderId());
				jobj.put("company_tax", company_tax);
				jobj.put("base_fare", base_fare);
				jobj.put("promodiscount_amount", promodiscount_amount);
				jobj.put("fare_calculation_type", fare_calculation_type);
				jobj.put("distance_fare",distanceFare);
				// Any exception while building this body is swallowed, and no request is sent.
				new FareUpdate("type=tripfare_update", jobj);
			} catch (Exception e) {
			}
		} else {
			try {
				JSONObject jobj = new JSONObject();
				// The trip id and cancel reason come from static fields on ReasonListFrag.
				jobj.put("passenger_log_id", ReasonListFrag.mTripid);
				jobj.put("travel_status", "4");
				jobj.put("remarks", ReasonListFrag.sReason);
				jobj.put("pay_mod_id", "2");
				jobj.put("creditcard_cvv", "");
				// The cancellation fare charged is the grand total YenePay reports.
				jobj.put("total_fare", mPaymentResponse.getGrandTotal());
				jobj.put("order_id", mPaymentResponse.getPaymentOrderId());
				new Cancel_afterTrip("type=cancel_trip", jobj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dialog holds the latest alert created by this screen; it is closed here so it does not
		// outlive the activity.
		if (dialog != null) {
			Utility.closeDialog(dialog);
		}

	}

	//calling the service based on the trip fare API Service
	private class FareUpdate implements APIResult {
		String msg = "";

		public FareUpdate(String key, JSONObject jsonObject) {
			// Posts the body under the given key, for example "type=tripfare_update"; the service
			// calls getResult with the outcome.
			new APIService_Retrofit_JSON(PaymentResponseActivity.this, this, jsonObject, false).execute(key);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			try {
				if (isSuccess) {
					JSONObject jobj = new JSONObject(result);
					// Both status branches read the same message, so success and failure look
					// alike to the user.
					if (jobj.getInt("status") == 1) {
						msg = jobj.getString("message");
					} else {
						msg = jobj.getString("message");
					}
					// Status 1 recorded the order, so the flag is cleared; otherwise it follows the
					// payment state. Both status branches above show the server's message in the same way.
					if (jobj.getInt("status") != 1 && mPaymentResponse.isPaymentCompleted()) {
						Utility.ispaycompleted = true;
					} else {
						Utility.ispaycompleted = false;
					}

					NC.getResources();
					String title = "" + NC.getString(R.string.message);
					String message = "" + msg;
					NC.getResources();
					// The activity is not finished here; the alert's buttons only dismiss it
					// through positiveButtonClick.
					dialog = Utility.alert_view(PaymentResponseActivity.this, title, message, "" + NC.getString(R.string.ok), "", true, PaymentResponseActivity.this, "");

				} else {
					// Runs on the UI thread so the toast can be shown from the service callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mPaymentResponse.isPaymentCompleted()) {
								Utility.ispaycompleted = true;
							} else {
								Utility.ispaycompleted = false;
							}
							CToast.ShowToast(PaymentResponseActivity.this, NC.getString(R.string.server_error));
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An unreadable response is handled like an unconfirmed payment: the flag follows
				// the payment state and no message is shown.
				if (mPaymentResponse.isPaymentCompleted()) {
					Utility.ispaycompleted = true;
				} else {
					Utility.ispaycompleted = false;
				}
			}
		}

	}

	/*
		Calling the cancel API Service
	 */
	private class Cancel_afterTrip implements APIResult {

		String alert_message = "";

		public Cancel_afterTrip(String key, JSONObject obj) {
			// Builds the full URL: the API base, "/?lang=" plus the session language, then "&" and
			// the key, e.g. "type=cancel_trip".
			new APIService_Retrofit_JSON(PaymentResponseActivity.this, this, obj, false, TaxiUtil.API_BASE_URL + "/?lang=" + SessionSave.getSession("Lang", PaymentResponseActivity.this)
					+ "&" + key).execute();
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			try {
				if (isSuccess) {
					JSONObject jobj = new JSONObject(result);
					Log.e("result****", "result" + result + "_____" + SessionSave.getSession("multi_tripID", PaymentResponseActivity.this));
					// Statuses 1, 2 and -1 end the trip locally: the flag is cleared, the stored
					// trip state is reset and the passenger update service is stopped.
					if (jobj.getInt("status") == 1) {
						Utility.ispaycompleted = false;
						// trip_id is cleared only when no multi-trip id is stored or it equals the
						// cancelled trip, so another tracked trip keeps its id.
						if (SessionSave.getSession("multi_tripID", PaymentResponseActivity.this).equals("") || SessionSave.getSession("multi_tripID", PaymentResponseActivity.this).equals(ReasonListFrag.mTripid)) {
							SessionSave.saveSession("trip_id", "", PaymentResponseActivity.this);
						}
						SessionSave.saveSession("TaxiStatus", "", PaymentResponseActivity.this);
						String message = jobj.getString("message");
						NC.getResources();
						// Combines the server message, the currency with the cancellation amount,
						// and the source of the charge.
						alert_message = message + "\n" + NC.getString(R.string.canceled_amount) + " " + SessionSave.getSession("Currency", PaymentResponseActivity.this)
								+ jobj.getString("cancellation_amount") + "\n" + getResources().getString(R.string.canceled_from) + " " + jobj.getString("cancellation_from");
						// Stops the passenger update service, since no trip is running any more.
						Intent stopTaxiRequest = new Intent(PaymentResponseActivity.this, GetPassengerUpdate.class);
						stopService(stopTaxiRequest);
						// When ReasonListFrag.from is 2, the cancel flow opened from trip history:
						// TaxiUtil.close is set and trip history replaces mainFrag before
						// finishing.
						if (ReasonListFrag.from == 2) {
							TaxiUtil.close = 1;
							getSupportFragmentManager().beginTransaction().replace(R.id.mainFrag, new TripHistory()).commit();
							finish();
						} else {
							CToast.ShowToast(PaymentResponseActivity.this, alert_message);
							// Resets the home screen to its first booking state so a new booking
							// can start.
							HomePage.booking_state = HomePage.BOOKING_STATE.STATE_ONE;

							finish();
						}
					} else if (jobj.getInt("status") == 2) {
						Utility.ispaycompleted = false;
						if (SessionSave.getSession("multi_tripID", PaymentResponseActivity.this).equals("") || SessionSave.getSession("multi_tripID", PaymentResponseActivity.this).equals(ReasonListFrag.mTripid)) {
							SessionSave.saveSession("trip_id", "", PaymentResponseActivity.this);
						}
						SessionSave.saveSession("TaxiStatus", "", PaymentResponseActivity.this);
						SessionSave.saveSession("TaxiStatus", "", PaymentResponseActivity.this);
						alert_message = jobj.getString("message");
						Intent stopTaxiRequest = new Intent(PaymentResponseActivity.this, GetPassengerUpdate.class);
						stopService(stopTaxiRequest);
						if (ReasonListFrag.from == 2) {
							TaxiUtil.close = 1;
							finish();
						} else {
							Intent jj = new Intent(PaymentResponseActivity.this, MainHomeFragmentActivity.class);
							jj.putExtra("alert_message", alert_message);

							CToast.ShowToast(PaymentResponseActivity.this, alert_message);
							HomePage.booking_state = HomePage.BOOKING_STATE.STATE_ONE;
							finish();
						}
					} else if (jobj.getInt("status") == -1) {
						Utility.ispaycompleted = false;
						CToast.ShowToast(PaymentResponseActivity.this, jobj.getString("message"));
						SessionSave.saveSession("TaxiStatus", "", PaymentResponseActivity.this);
						if (SessionSave.getSession("multi_tripID", PaymentResponseActivity.this).equals("") || SessionSave.getSession("multi_tripID", PaymentResponseActivity.this).equals(ReasonListFrag.mTripid)) {
							SessionSave.saveSession("trip_id", "", PaymentResponseActivity.this);
						}
						SessionSave.saveSession("TaxiStatus", "", PaymentResponseActivity.this);
						alert_message = jobj.getString("message");
						Intent stopTaxiRequest = new Intent(PaymentResponseActivity.this, GetPassengerUpdate.class);
						stopService(stopTaxiRequest);
						if (ReasonListFrag.from == 2) {
							TaxiUtil.close = 1;
							finish();
						} else {
							Intent jj = new Intent(PaymentResponseActivity.this, MainHomeFragmentActivity.class);
							jj.putExtra("alert_message", alert_message);
							CToast.ShowToast(PaymentResponseActivity.this, alert_message);
							HomePage.booking_state = HomePage.BOOKING_STATE.STATE_ONE;
							finish();
						}
					} else if (jobj.getInt("status") == 3) {
						// Status 3 and any unknown status show the server message, keep the flag
						// set for the completed payment and close the screen.
						CToast.ShowToast(PaymentResponseActivity.this, jobj.getString("message"));
						if (mPaymentResponse.isPaymentCompleted()) {
							Utility.ispaycompleted = true;
						}
						finish();
					} else {
						CToast.ShowToast(PaymentResponseActivity.this, jobj.getString("message"));
						if (mPaymentResponse.isPaymentCompleted()) {
							Utility.ispaycompleted = true;
						}
						finish();
					}
				} else {
					// Connection failure: the toast runs on the UI thread, and the flag stays set
					// so a retry reuses the order id.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CToast.ShowToast(PaymentResponseActivity.this, NC.getString(R.string.server_con_error));
							if (mPaymentResponse.isPaymentCompleted()) {
								Utility.ispaycompleted = true;
							}
							finish();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse error is treated as unconfirmed: the flag is set for a completed payment
				// and the screen closes.
				if (mPaymentResponse.isPaymentCompleted()) {
					Utility.ispaycompleted = true;
				}
				finish();
			}
		}
	}

	/*
	Calling the paymentwallet API Service
	 */
	private class AddMoney implements APIResult {
		private AddMoney(String key, JSONObject jsonobj) {
			// Posts the top-up under "type=wallet_addmoney"; the result comes back in getResult.
			new APIService_Retrofit_JSON(PaymentResponseActivity.this, this, jsonobj, false).execute(key);
		}

		@Override
		public void getResult(boolean isSuccess, String result) {
			if (isSuccess) {
				try {
					JSONObject jobj = new JSONObject(result);
					// On success, the card status and server message are stored in the session for
					// other screens to read, the flag is cleared and the screen closes.
					if (jobj.getInt("status") == 1) {

						Utility.ispaycompleted = false;
						SessionSave.saveSession("Credit_Card", "" + jobj.getString("credit_card_status"), PaymentResponseActivity.this);
						SessionSave.saveSession("Credit_new_ok_alert", jobj.getString("message"), PaymentResponseActivity.this);
						System.out.println("cherry_card_status" + SessionSave.getSession("Credit_new_ok_alert", PaymentResponseActivity.this));
						finish();
					} else {

						String message = "" + jobj.getString("message");
						NC.getResources();
						// Other statuses show the server message; either button keeps the flag set
						// for the completed payment and closes the screen.
						dialog = Utility.alert_view_dialog(PaymentResponseActivity.this, "Message", message, "" + NC.getString(R.string.ok), "", true, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if (mPaymentResponse.isPaymentCompleted()) {
									Utility.ispaycompleted = true;
								}
								finish();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if (mPaymentResponse.isPaymentCompleted()) {
									Utility.ispaycompleted = true;
								}
								finish();
							}
						}, "");


					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (mPaymentResponse.isPaymentCompleted()) {
						Utility.ispaycompleted = true;
					}
					finish();
				}
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CToast.ShowToast(PaymentResponseActivity.this, NC.getString(R.string.server_con_error));
						// Set without checking the response, since callapi runs only after a
						// completed payment.
						Utility.ispaycompleted = true;
						finish();
					}
				});
			}
		}
	}


}
