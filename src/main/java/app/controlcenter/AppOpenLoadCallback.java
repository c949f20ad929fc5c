/*
 * Receives the result of an app-open ad load and reports it to the AdLoader. A success stores the
 * ad in appOpenAd, and both success and failure clear the loading flag.
 */
package app.controlcenter;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.xa;

public final class AppOpenLoadCallback extends AdLoadCallback {
   public final AdLoader manager;

   public AppOpenLoadCallback(AdLoader manager) {
      this.manager = manager;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      Log.d("AppOpenAdManager", error.getMessage());
      // A failure leaves appOpenAd as it was; only the loading flag changes.
      this.manager.loading = false;
   }

   @Override
   public final void onAdLoaded(Object o) {
      xa ad = (xa)o;
      Log.d("AppOpenAdManager", "Ad was loaded.");
      AdLoader manager = this.manager;
      manager.appOpenAd = ad;
      manager.loading = false;
   }
}
