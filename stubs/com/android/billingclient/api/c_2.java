// Stand-in for the billing library's client and its builder, not the real library. No store is
// reached: the connection answers OK at once, every asked SKU costs PRICE, and a purchase flow
// answers unpaid (code 1) unless a test has set the next answer with answerPaid or answerError.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
	public static final String PRICE = "$1.99";
	private static g nextAnswer;
	private static int tokens;

	private final h purchasesListener;
	private final List<Purchase> purchases = new ArrayList<>();
	private boolean connected;

	private c_2(h purchasesListener) {
		this.purchasesListener = purchasesListener;
	}

	/** For tests: the next purchase flow is paid. */
	public static void answerPaid() {
		nextAnswer = new g(0, "");
	}

	/** For tests: the next purchase flow fails with this code and message. */
	public static void answerError(int code, String message) {
		nextAnswer = new g(code, message);
	}

	public static a_2 d(Context context) {
		return new a_2();
	}

	public void f(e listener) {
		connected = true;
		listener.a(new g(0, ""));
	}

	public void b() {
		connected = false;
	}

	public void e(i params, j listener) {
		if (!connected) {
			listener.a(new g(-1, "Service disconnected"), null);
			return;
		}
		List<SkuDetails> details = new ArrayList<>();
		for (String sku : params.skus) {
			details.add(new SkuDetails(sku, PRICE));
		}
		listener.a(new g(0, ""), details);
	}

	public g c(Activity activity, f params) {
		g answer = (nextAnswer != null) ? nextAnswer : new g(1, "User canceled");
		nextAnswer = null;
		List<Purchase> bought = null;
		if (answer.b() == 0) {
			Purchase purchase = new Purchase(params.skuDetails.sku, "token-" + (++tokens));
			purchases.add(purchase);
			bought = Collections.singletonList(purchase);
		}
		purchasesListener.a(answer, bought);
		return new g(0, "");
	}

	public void a(com.android.billingclient.api.a_2 params, b_2 listener) {
		for (Purchase purchase : purchases) {
			if (purchase.c().equals(params.token)) {
				purchase.acknowledged = true;
				listener.a(new g(0, ""));
				return;
			}
		}
		listener.a(new g(8, "Item not owned"));
	}

	public static class a_2 {
		private h listener;

		public a_2 b() {
			return this;
		}

		public a_2 c(h purchasesListener) {
			listener = purchasesListener;
			return this;
		}

		public c_2 a() {
			return new c_2(listener);
		}
	}
}
