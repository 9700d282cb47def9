// Stand-in for the ads library's load error, not the real library: c() is its message.
package com.google.android.gms.ads;

public class m extends a_2 {
	private final String message;

	public m(String message) {
		this.message = message;
	}

	public String c() {
		return message;
	}
}
