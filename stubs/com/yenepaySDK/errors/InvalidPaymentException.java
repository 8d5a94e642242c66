// Stand-in for the YenePay SDK, which no registry here serves: the members the app calls, answering unpaid.
package com.yenepaySDK.errors;

public class InvalidPaymentException extends Exception {
	public InvalidPaymentException(String message) {
		super(message);
	}
}
