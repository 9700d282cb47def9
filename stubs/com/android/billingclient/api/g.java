// Stand-in for the billing library's result, not the real library: b() is the code (0 OK,
// 1 cancelled), a() the message.
package com.android.billingclient.api;

public class g {
	private final int code;
	private final String message;

	g(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int b() {
		return code;
	}

	public String a() {
		return message;
	}
}
