// Stand-in for the ads library's initialisation listener, not the real library.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus status);
}
