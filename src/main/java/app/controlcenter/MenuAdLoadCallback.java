package app.controlcenter;

import com.evdano.emojibattery.MenuActivity;

/**
 * Keeps the loaded object on the activity and clears it on error, so no earlier ad is kept after a
 * failure.
 */
public final class MenuAdLoadCallback extends v2.a_2 {
   public final MenuActivity activity;

   public MenuAdLoadCallback(MenuActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void k(Object o) {
      d3.a_2 ad = (d3.a_2)o;
      this.activity.adLoader = ad;
   }

   @Override
   public final void j(t2.l_2 error) {
      this.activity.adLoader = null;
   }
}
