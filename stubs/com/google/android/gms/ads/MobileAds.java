// Stand-in for the Google Mobile Ads SDK (not served); MobileAds: initialising does nothing and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import viewcallbacks.ViewCallback;

public final class MobileAds {
	public static void initialize(Context context, ViewCallback listener) {
	}

	public static void a(Context context, ViewCallback listener) {
		initialize(context, listener);
	}
}
