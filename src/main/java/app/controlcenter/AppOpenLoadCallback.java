package app.controlcenter;

import android.util.Log;

import com.google.android.gms.internal.ads.xa;

/**
 * loading is cleared on both outcomes; only a successful load stores the ad.
 */
public final class AppOpenLoadCallback extends v2.a_2 {
   public final AdLoader manager;

   public AppOpenLoadCallback(AdLoader manager) {
      this.manager = manager;
   }

   @Override
   public final void j(t2.l_2 error) {
      Log.d("AppOpenAdManager", (String)error.c);
      this.manager.loading = false;
   }

   @Override
   public final void k(Object o) {
      // The loaded object must be an xa, or the cast throws.
      xa ad = (xa)o;
      Log.d("AppOpenAdManager", "Ad was loaded.");
      AdLoader manager = this.manager;
      manager.interstitialAd = ad;
      manager.loading = false;
   }
}
