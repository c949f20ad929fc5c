// Stand-in for the Google Mobile Ads SDK (not served); LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
