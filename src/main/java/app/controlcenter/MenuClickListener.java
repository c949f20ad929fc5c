/*
 * Handles taps on MenuActivity's entries, with one mode per entry. Modes 0, 4 and 5 open other
 * screens of the app, and modes 2 and 3 open Play Store pages. Any other mode flips the activity's
 * enable switch. Mode 1 leads to BackgroundActivity, first going through the storage-permission
 * dialog or a loaded interstitial ad when needed.
 */
package app.controlcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.uj;
import com.evdano.emojibattery.BackgroundActivity;
import com.evdano.emojibattery.ColorEnableActivity;
import com.evdano.emojibattery.CustomControlCenterActivity;
import com.evdano.emojibattery.MenuActivity;
import com.evdano.emojibattery.PositionActivity;
import settings.SettingsHelper;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final MenuActivity activity;

    public MenuClickListener(final MenuActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final MenuActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(activity, PositionActivity.class));
                break;
            case 1:
                // This entry needs the storage permission. Otherwise a dialog asks for
                // it.
                if (!SettingsHelper.hasStoragePermission(activity)) {
                    activity.showStoragePermissionDialog();
                } else if (activity.interstitialAd != null) {
                    activity.interstitialAd.show(activity);
                    final InterstitialCallback callback = new InterstitialCallback(this);
                    final uj ad = (uj) activity.interstitialAd;
                    try {
                        final a3.k0_2 remote = ad.c;
                        if (remote != null) {
                            remote.a2(new a3.s_2(callback));
                        }
                    } catch (RemoteException e) {
                        // A RemoteException here is only logged; the ad has already been shown.
                        c3.e0_2.l("#007 Could not call remote method.", e);
                    }
                } else {
                    activity.startActivity(new Intent(activity, BackgroundActivity.class));
                }
                break;
            case 2:
                // The store URL carries this app's own package name, so it opens this app's
                // listing.
                final String string = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(string));
                activity.startActivity(intent);
                break;
            case 3:
                final Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                activity.startActivity(intent2);
                break;
            case 4:
                activity.startActivity(new Intent(activity, CustomControlCenterActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, ColorEnableActivity.class));
                break;
            default:
                activity.enableSwitch.setChecked(!activity.enableSwitch.isChecked());
                break;
        }
    }
}
