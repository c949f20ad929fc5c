package app.controlcenter;

import android.app.Activity;

import com.google.android.gms.internal.ads.xa;

public final class AdLoader {
    public xa interstitialAd = null;
    public boolean loading = false;
    public boolean loaded = false;

    public final void loadAd(Activity context) {
        // At most one request runs: it is skipped while one is loading or an ad is already held.
        if (!loading && interstitialAd == null) {
            loading = true;
            ads.AdRequestConfig CLIENT = new ads.AdRequestConfig(new actions.ActionListener(14));
            xa.a(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", CLIENT, new AppOpenLoadCallback(this));
        }
    }
}
