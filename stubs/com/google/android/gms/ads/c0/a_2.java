// Stand-in for the ads library's interstitial, not the real library: no ad network is reached.
// A load answers at once with an ad for the unit id; showing it logs the unit and reports it
// shown, then dismissed, through the callback set on the ad.
package com.google.android.gms.ads.c0;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;

public class a_2 {
	private final String unitId;
	private l callback;

	private a_2(String unitId) {
		this.unitId = unitId;
	}

	public static void a(Context context, String unitId, f request, b_2 loadCallback) {
		loadCallback.b(new a_2(unitId));
	}

	public void b(l contentCallback) {
		callback = contentCallback;
	}

	public void d(Activity activity) {
		Log.i("Ads", "Interstitial shown: " + unitId);
		if (callback != null) {
			callback.d();
			callback.a();
		}
	}
}
