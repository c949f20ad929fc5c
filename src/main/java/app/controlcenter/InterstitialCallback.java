/*
 * Reacts to the menu's interstitial ad being shown or closed, reaching MenuActivity through the
 * MenuClickListener it was built from. Dismissal clears the ad, starts loading a fresh one with a
 * MenuAdLoadCallback, then opens BackgroundActivity. A failure to show only clears the ad and
 * opens nothing. Impression and shown events do nothing.
 */
package app.controlcenter;

import android.content.Intent;

import com.evdano.emojibattery.BackgroundActivity;
import com.evdano.emojibattery.MenuActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialCallback extends FullScreenContentCallback {
    public final MenuClickListener menuListener;

    public InterstitialCallback(final MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        // Clears interstitialAd, so the next menu tap goes straight to BackgroundActivity.
        menuListener.activity.interstitialAd = null;
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        final MenuActivity activity = menuListener.activity;
        // Clearing first means a tap while the new ad is still loading skips the ad and opens
        // BackgroundActivity directly.
        activity.interstitialAd = null;
        InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new MenuAdLoadCallback(activity));
        menuListener.activity.startActivity(new Intent(menuListener.activity, BackgroundActivity.class));
    }
}
