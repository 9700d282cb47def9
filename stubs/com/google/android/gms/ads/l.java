// Stand-in for the ads library's full-screen callback, not the real library: a() dismissed,
// b() failed to show, d() shown.
package com.google.android.gms.ads;

public abstract class l {
	public void a() {
	}

	public void b(a_2 adError) {
	}

	public void d() {
	}
}
