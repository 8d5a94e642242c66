// Stand-in for the YenePay SDK, which no registry here serves: the members the app calls, answering unpaid.
package com.yenepaySDK.model;

public class OrderedItem {
	public final String itemId, itemName;
	public final int quantity;
	public final double unitPrice;

	public OrderedItem(String itemId, String itemName, int quantity, double unitPrice) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
	}
}
