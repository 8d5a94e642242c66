// Stand-in for the YenePay SDK, which no registry here serves: the members the app calls, answering unpaid.
package com.yenepaySDK;

public class PaymentResponse {
	private final String orderId, customerName;
	private final double grandTotal;
	private final boolean completed;

	PaymentResponse(String orderId, double grandTotal, boolean completed, String customerName) {
		this.orderId = orderId;
		this.grandTotal = grandTotal;
		this.completed = completed;
		this.customerName = customerName;
	}

	public String getPaymentOrderId() {
		return orderId;
	}

	public double getGrandTotal() {
		return grandTotal;
	}

	public boolean isPaymentCompleted() {
		return completed;
	}

	public String getCustomerName() {
		return customerName;
	}

	@Override
	public String toString() {
		return "PaymentResponse{order " + orderId + ", " + grandTotal + (completed ? ", paid by " + customerName : ", not paid") + "}";
	}
}
