// Stand-in for the Google Mobile Ads SDK (not served); the interstitial ad; never created, as no load succeeds.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public class uj extends com.google.android.gms.ads.interstitial.InterstitialAd {
	public a3.k0_2 c;

	@Override
	public void show(Activity activity) {
	}
}
