// Stand-in for the billing library's product details, not the real library: b() is the price.
package com.android.billingclient.api;

public class SkuDetails {
	final String sku;
	private final String price;

	SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String b() {
		return price;
	}
}
