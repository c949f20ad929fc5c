/*
 * Keeps two flags around ad loading: a request is built and passed to xa.a with a callback holding
 * this loader only when no load is in flight and appOpenAd is null.
 */
package app.controlcenter;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.xa;

public final class AdLoader {
    public xa appOpenAd = null;
    public boolean loading = false;
    public boolean isShowingAd = false;

    public final void loadAd(Activity context) {
        if (!loading && appOpenAd == null) {
            // Set before the request goes out, so a second call returns early; nothing in this
            // class clears it again.
            loading = true;
            AdRequest request = new AdRequest.Builder().build();
            xa.a(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, new AppOpenLoadCallback(this));
        }
    }
}
