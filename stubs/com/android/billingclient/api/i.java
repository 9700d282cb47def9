// Stand-in for the billing library's SKU query and its builder, not the real library.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class i {
	final List<String> skus;

	private i(List<String> skus) {
		this.skus = skus;
	}

	public static a_2 c() {
		return new a_2();
	}

	public static class a_2 {
		private final List<String> skus = new ArrayList<>();

		public a_2 b(List<String> skuList) {
			skus.addAll(skuList);
			return this;
		}

		public a_2 c(String type) {
			return this;
		}

		public i a() {
			return new i(skus);
		}
	}
}
