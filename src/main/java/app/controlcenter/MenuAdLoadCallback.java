/*
 * Keeps MenuActivity's interstitialAd in step with the latest load result. A loaded InterstitialAd
 * replaces it, and a failed load sets it to null so no earlier ad is kept.
 */
package app.controlcenter;

import com.evdano.emojibattery.MenuActivity;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class MenuAdLoadCallback extends AdLoadCallback {
   public final MenuActivity activity;

   public MenuAdLoadCallback(MenuActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdLoaded(Object o) {
      InterstitialAd ad = (InterstitialAd)o;
      this.activity.interstitialAd = ad;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      this.activity.interstitialAd = null;
   }
}
