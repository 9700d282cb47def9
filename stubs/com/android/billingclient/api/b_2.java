// Stand-in for the billing library's acknowledge listener, not the real library.
package com.android.billingclient.api;

public interface b_2 {
	void a(g billingResult);
}
