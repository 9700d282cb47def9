// Stand-in for the billing library's purchase, not the real library: b() the state (1 paid),
// e() the SKUs, f() whether it is acknowledged, c() its token.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
	private final ArrayList<String> skus;
	private final String token;
	boolean acknowledged;

	Purchase(String sku, String token) {
		this.skus = new ArrayList<>(Collections.singletonList(sku));
		this.token = token;
	}

	public int b() {
		return 1;
	}

	public ArrayList<String> e() {
		return skus;
	}

	public boolean f() {
		return acknowledged;
	}

	public String c() {
		return token;
	}
}
