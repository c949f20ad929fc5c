// Stand-in for the Google Mobile Ads SDK (not served); OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
}
