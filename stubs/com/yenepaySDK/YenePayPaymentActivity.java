// Stand-in for the YenePay SDK, which no registry here serves: the members the app calls, answering unpaid.
package com.yenepaySDK;

import androidx.fragment.app.FragmentActivity;

/*
 * The base of a screen that takes a payment: PaymentOrderManager.startCheckout answers it here.
 */
public abstract class YenePayPaymentActivity extends FragmentActivity {
	public abstract void onPaymentResponseArrived(PaymentResponse paymentResponse);

	public abstract void onPaymentResponseError(String error);
}
