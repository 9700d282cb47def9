// Stand-in for the billing library's connection listener, not the real library.
package com.android.billingclient.api;

public interface e {
	void a(g billingResult);

	void b();
}
