package app.controlcenter;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenShowCallback extends FullScreenContentCallback {
   public final AdLoader manager;
   public final ShowAdCompleteListener onShowAdComplete;
   public final Activity activity;

   public AppOpenShowCallback(AdLoader manager, ShowAdCompleteListener onShowAdComplete, Activity activity) {
      this.manager = manager;
      this.onShowAdComplete = onShowAdComplete;
      this.activity = activity;
   }

   /**
    * A failed show and a dismissed ad both drop the held ad, clear isShowingAd and start a new load
    * for the same activity. The impression and shown callbacks do nothing.
    */
   @Override
   public final void onAdFailedToShowFullScreenContent(AdError error) {
      Log.d("AppOpenAdManager", error.getMessage());
      AdLoader manager = this.manager;
      manager.appOpenAd = null;
      manager.isShowingAd = false;
      manager.loadAd(this.activity);
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      AdLoader manager = this.manager;
      manager.appOpenAd = null;
      manager.isShowingAd = false;
      manager.loadAd(this.activity);
   }

   @Override
   public final void onAdImpression() {
   }

   @Override
   public final void onAdShowedFullScreenContent() {
   }
}
