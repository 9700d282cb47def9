// Stand-in for the ads library's interstitial load callback, not the real library.
package com.google.android.gms.ads.c0;

import com.google.android.gms.ads.m;

public abstract class b_2 {
	public void a(m loadAdError) {
	}

	public void b(a_2 ad) {
	}
}
