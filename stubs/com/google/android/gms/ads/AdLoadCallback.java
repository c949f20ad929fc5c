// Stand-in for the Google Mobile Ads SDK (not served); the ad load callback; the stand-ins never call it.
package com.google.android.gms.ads;

public abstract class AdLoadCallback {
	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdLoaded(Object ad) {
	}
}
