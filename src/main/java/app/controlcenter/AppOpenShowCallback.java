package app.controlcenter;

import android.app.Activity;
import android.util.Log;

public final class AppOpenShowCallback extends c.b_2 {
   public final AdLoader manager;
   public final androidx.appcompat.widget.m_2 adHelper;
   public final Activity activity;

   public AppOpenShowCallback(AdLoader manager, androidx.appcompat.widget.m_2 adHelper, Activity activity) {
      this.manager = manager;
      this.adHelper = adHelper;
      this.activity = activity;
   }

   /**
    * m and l both drop the held ad, clear loaded and start a new load for the same activity. n and
    * o do nothing.
    */
   @Override
   public final void m(t2.a_2 error) {
      Log.d("AppOpenAdManager", (String)error.c);
      AdLoader manager = this.manager;
      manager.interstitialAd = null;
      manager.loaded = false;
      manager.loadAd(this.activity);
   }

   @Override
   public final void l() {
      AdLoader manager = this.manager;
      manager.interstitialAd = null;
      manager.loaded = false;
      manager.loadAd(this.activity);
   }

   @Override
   public final void n() {
   }

   @Override
   public final void o() {
   }
}
