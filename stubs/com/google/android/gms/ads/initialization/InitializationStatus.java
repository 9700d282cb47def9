// Stand-in for the ads library's initialisation status, not the real library.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
