// Stand-in for the ads library's ad request and its builder, not the real library.
package com.google.android.gms.ads;

public class f {
	public static class a_2 {
		public f c() {
			return new f();
		}
	}
}
