// Stand-in for the billing library's purchases listener, not the real library.
package com.android.billingclient.api;

import java.util.List;

public interface h {
	void a(g billingResult, List<Purchase> purchases);
}
