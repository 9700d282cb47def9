// Stand-in for the billing library's SKU query listener, not the real library.
package com.android.billingclient.api;

import java.util.List;

public interface j {
	void a(g billingResult, List<SkuDetails> skuDetailsList);
}
