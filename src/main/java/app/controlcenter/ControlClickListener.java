/*
 * Dispatches taps on the floating control center's buttons, with the action number fixed at
 * construction picking the behaviour. Most actions first call animateHide on the
 * FloatServiceCenterControl, then start a system screen or app as a new task and swallow failures.
 * Action 1 toggles auto-rotate and recolours the static rotation card. Actions 3 and 9 swap
 * between the static main and time-out panels. Action 0 runs the close animation, and any number
 * outside 0 to 9 only hides the panel.
 */
package app.controlcenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;
import settings.SettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final FloatServiceCenterControl control;

    public ControlClickListener(final FloatServiceCenterControl control, final int action) {
        this.action = action;
        this.control = control;
    }

    @Override
    public final void onClick(View v) {
        final int action = this.action;
        final FloatServiceCenterControl control = this.control;
        switch (action) {
            case 0:
                ToolkitHelpers.startCloseAnimation(control);
                break;
            case 1:
                try {
                    // Toggles auto-rotate. When locked (auto-rotate off), the card shows the user's
                    // rotate colour; when auto-rotate is on, it shows translucent black.
                    if (SettingsHelper.isAutoRotateEnabled(control)) {
                        SettingsHelper.setAutoRotation(control, false);
                        // An invalid colour string from getRotateColor makes parseColor throw,
                        // which lands in the catch below after rotation has already been turned
                        // off.
                        final String rotateColor = ControlCenterPrefs.getRotateColor(control);
                        FloatServiceCenterControl.rotationCard.setCardBackgroundColor(Color.parseColor(rotateColor));
                        // Only exactly "#ffffff" gets the red icon; the comparison is
                        // case-sensitive, so "#FFFFFF" or any other colour gets the plain icon.
                        if (rotateColor.equals("#ffffff")) {
                            control.rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_red);
                        } else {
                            control.rotationIcon.setBackgroundResource(R.drawable.icenter_rotation);
                        }
                    } else {
                        SettingsHelper.setAutoRotation(control, true);
                        control.rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        // The returned colour is discarded; in this branch the card is always
                        // translucent black.
                        ControlCenterPrefs.getRotateColor(control);
                        FloatServiceCenterControl.rotationCard.setCardBackgroundColor(Color.parseColor("#66000000"));
                    }
                    // Runs after either branch, so the icon spins on every toggle that succeeds.
                    ToolkitHelpers.startRotationAnimation(control.rotationIcon);
                    break;
                } catch (Exception e) {
                    // Any failure in the toggle ends up here. The panel hides, and if the app
                    // cannot write system settings, the write-settings screen for this package is
                    // opened. If it can, nothing more happens.
                    control.animateHide();
                    if (!Settings.System.canWrite(control)) {
                        final Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        // The "package:" URI makes the settings screen open on this app's entry
                        // rather than the general list.
                        intent.setData(Uri.parse("package:" + control.getPackageName()));
                        intent.addFlags(268435456);
                        control.startActivity(intent);
                        break;
                    } else {
                        break;
                    }
                }
            case 2:
                try {
                    // Opens this app's own launcher activity.
                    control.animateHide();
                    final Intent launchIntentForPackage = control.getPackageManager().getLaunchIntentForPackage(control.getPackageName());
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.addFlags(268435456);
                        control.startActivity(launchIntentForPackage);
                        break;
                    } else {
                        break;
                    }
                } catch (Exception ignored) {
                    break;
                }
            case 3:
                // Cases 3 and 9 switch between the time-out panel and the main panel, and both
                // then call updatePanelState.
                FloatServiceCenterControl.timeoutPanel.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.mainPanel.setVisibility(View.GONE);
                // showView goes to the panel just made visible and animateView to the one just
                // hidden; case 9 does the same with the roles swapped.
                SettingsHelper.showView(control, FloatServiceCenterControl.timeoutPanel);
                SettingsHelper.animateView(control, FloatServiceCenterControl.mainPanel);
                control.updatePanelState();
                break;
            case 4:
                try {
                    control.animateHide();
                    final Intent intent2 = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                    intent2.addFlags(268435456);
                    control.startActivity(intent2);
                    // Cases 4, 5 and 7 return instead of breaking; nothing follows the switch, so
                    // the effect is the same.
                    return;
                } catch (Exception ignored2) {
                    return;
                }
            case 5:
                try {
                    control.animateHide();
                    final Intent intent3 = new Intent();
                    // Any exception in this try, including one from animateHide, falls back to the
                    // wireless settings screen without hiding the panel again.
                    intent3.setAction("android.settings.DATA_USAGE_SETTINGS");
                    intent3.addFlags(268435456);
                    control.startActivity(intent3);
                    return;
                } catch (Exception ignored3) {
                    try {
                        final Intent intent4 = new Intent("android.settings.WIRELESS_SETTINGS");
                        intent4.addFlags(268435456);
                        control.startActivity(intent4);
                        return;
                    } catch (Exception ignored4) {
                        return;
                    }
                }
            case 6:
                try {
                    control.animateHide();
                    final Intent intent5 = new Intent();
                    intent5.setAction("android.settings.WIRELESS_SETTINGS");
                    // setFlags replaces all flags where the other cases call addFlags; on a fresh
                    // intent the result is the same.
                    intent5.setFlags(268435456);
                    control.startActivity(intent5);
                    break;
                } catch (Exception e2) {
                    e2.getMessage();
                    break;
                }
            case 7:
                try {
                    control.animateHide();
                    final Intent intent6 = new Intent();
                    intent6.setAction("android.settings.BLUETOOTH_SETTINGS");
                    intent6.setFlags(268435456);
                    control.startActivity(intent6);
                    return;
                } catch (Exception ignored5) {
                    try {
                        final Intent intent7 = new Intent("android.settings.WIRELESS_SETTINGS");
                        intent7.addFlags(268435456);
                        control.startActivity(intent7);
                        return;
                    } catch (Exception ignored6) {
                        return;
                    }
                }
            case 8:
                try {
                    control.animateHide();
                    control.animateHide();
                    final ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    final PackageManager packageManager = control.getPackageManager();
                    // Uses the same first-match lookup as the calculator tile, on the substring
                    // "calendar". Only packages with a launcher activity count, so a calendar
                    // storage package listed first is passed over.
                    for (final PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                        if (packageInfo.packageName.toLowerCase().contains("calendar") && packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                            final HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("appName", packageInfo.applicationInfo.loadLabel(packageManager));
                            hashMap.put("packageName", packageInfo.packageName);
                            list.add(hashMap);
                        }
                    }
                    // Only the first match is launched; with none, the panel has been hidden and
                    // nothing opens.
                    if (list.size() >= 1) {
                        final Intent launchIntentForPackage2 = packageManager.getLaunchIntentForPackage((String) list.get(0).get("packageName"));
                        launchIntentForPackage2.addFlags(268435456);
                        control.startActivity(launchIntentForPackage2);
                        break;
                    } else {
                        break;
                    }
                } catch (Exception ignored7) {
                    break;
                }
            case 9:
                FloatServiceCenterControl.timeoutPanel.setVisibility(View.GONE);
                FloatServiceCenterControl.mainPanel.setVisibility(View.VISIBLE);
                // This case passes the application context to the view helpers, where case 3
                // passes the service itself.
                SettingsHelper.animateView(control.getApplicationContext(), FloatServiceCenterControl.timeoutPanel);
                SettingsHelper.showView(control.getApplicationContext(), FloatServiceCenterControl.mainPanel);
                control.updatePanelState();
                break;
            default:
                control.animateHide();
                break;
        }
    }
}
