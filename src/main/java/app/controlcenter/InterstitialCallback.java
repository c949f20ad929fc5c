package app.controlcenter;

import android.content.Intent;

import com.evdano.emojibattery.BackgroundActivity;
import com.evdano.emojibattery.MenuActivity;

/**
 * Callback that MenuClickListener registers; each method reports back to MenuActivity through
 * menuListener.
 */
public final class InterstitialCallback extends c.b_2 {
    public final MenuClickListener menuListener;

    public InterstitialCallback(final MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void m(final t2.a_2 adError) {
        // Clears adLoader, so the next menu tap goes straight to BackgroundActivity.
        menuListener.activity.adLoader = null;
    }

    @Override
    public final void n() {
    }

    @Override
    public final void o() {
    }

    @Override
    public final void l() {
        final MenuActivity activity = menuListener.activity;
        // Drops the used loader, requests a fresh one through MenuAdLoadCallback, then opens
        // BackgroundActivity.
        activity.adLoader = null;
        d3.a_2.a(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new t2.f_2(new p2.f_2(14)), new MenuAdLoadCallback(activity));
        menuListener.activity.startActivity(new Intent(menuListener.activity, BackgroundActivity.class));
    }
}
