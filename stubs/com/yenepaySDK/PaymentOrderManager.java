// Stand-in for the YenePay SDK, which no registry here serves: the members the app calls, answering unpaid.
package com.yenepaySDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yenepaySDK.errors.InvalidPaymentException;
import com.yenepaySDK.model.OrderedItem;

import java.util.ArrayList;
import java.util.List;

/*
 * An order for checkout. No payment service is reached: startCheckout answers the screen through the main
 * looper that the order was not paid, unless a test's own call to answerNextPaid or answerNextError set the
 * next answer.
 */
public class PaymentOrderManager {
	private static String nextPayer, nextError;

	private final String merchantCode, orderId;
	private final List<OrderedItem> items = new ArrayList<>();

	public PaymentOrderManager(String merchantCode, String orderId) {
		this.merchantCode = merchantCode;
		this.orderId = orderId;
	}

	public static void answerNextPaid(String payerName) {
		nextPayer = payerName;
	}

	public static void answerNextError(String error) {
		nextError = error;
	}

	// No payment page is opened here, so the process, return URL and sandbox settings change nothing.
	public void setPaymentProcess(String paymentProcess) {
	}

	public void setReturnUrl(String returnUrl) {
	}

	public void setUseSandboxEnabled(boolean useSandbox) {
	}

	public void addItem(OrderedItem item) {
		items.add(item);
	}

	public void startCheckout(Context context) throws InvalidPaymentException {
		if (merchantCode == null || merchantCode.isEmpty() || items.isEmpty()) {
			throw new InvalidPaymentException("An order needs a merchant code and an item");
		}
		double total = 0;
		for (OrderedItem item : items) {
			total += item.quantity * item.unitPrice;
		}
		final YenePayPaymentActivity activity = (YenePayPaymentActivity) context;
		final PaymentResponse response = new PaymentResponse(orderId, total, nextPayer != null, nextPayer);
		final String error = nextError;
		nextPayer = nextError = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					activity.onPaymentResponseError(error);
				} else {
					activity.onPaymentResponseArrived(response);
				}
			}
		});
	}
}
