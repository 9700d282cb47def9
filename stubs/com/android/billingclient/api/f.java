// Stand-in for the billing library's purchase flow parameters and their builder, not the real
// library.
package com.android.billingclient.api;

public class f {
	final SkuDetails skuDetails;

	private f(SkuDetails skuDetails) {
		this.skuDetails = skuDetails;
	}

	public static a_2 b() {
		return new a_2();
	}

	public static class a_2 {
		private SkuDetails skuDetails;

		public a_2 b(SkuDetails details) {
			skuDetails = details;
			return this;
		}

		public f a() {
			return new f(skuDetails);
		}
	}
}
