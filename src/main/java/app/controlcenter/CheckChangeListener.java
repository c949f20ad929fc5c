/*
 * Handles switch changes on the menu screen, with mode choosing the meaning. Mode 0 saves the
 * vibration preference. Any other mode turns the floating control center on or off. Turning it on
 * needs the overlay permission. Without that permission, a ServiceGuideDialog with two
 * MenuDialogClickListener buttons is shown and nothing is saved.
 */
package app.controlcenter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.center.model.ServiceGuideDialog;
import app.center.util.ControlCenterPrefs;
import com.evdano.emojibattery.MenuActivity;
import com.evdano.emojibattery.R;
import settings.SettingsHelper;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final MenuActivity activity;

    public CheckChangeListener(final MenuActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final int mode = this.mode;
        final MenuActivity activity = this.activity;
        switch (mode) {
            case 0:
                // The preferences handle is cached in a static field and created on first use, so
                // whichever caller runs first opens the "control_center" file in private mode (0).
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center", 0);
                }
                final SharedPreferences.Editor edit = ControlCenterPrefs.prefs.edit();
                edit.putBoolean("vibration", b);
                // apply writes to disk asynchronously, but the new value is visible in memory at
                // once.
                edit.apply();
                break;
            default:
                if (b) {
                    if (!SettingsHelper.isOverlayPermissionGranted(activity)) {
                        activity.getResources().getDrawable(R.drawable.bg_defalut);
                        final MenuDialogClickListener clickListener = new MenuDialogClickListener(activity, 0);
                        final MenuDialogClickListener clickListener2 = new MenuDialogClickListener(activity, 1);
                        (activity.extraHelper = new ServiceGuideDialog(activity, clickListener, clickListener2)).show();
                        // This break skips the button and label restyling below, so those run only
                        // when the show-top preference was actually changed.
                        break;
                    } else {
                        ControlCenterPrefs.setShowTop(activity, true);
                        activity.setControlsEnabled(true);
                    }
                } else {
                    // Turning off needs no permission check and always stores false.
                    ControlCenterPrefs.setShowTop(activity, false);
                    activity.setControlsEnabled(false);
                }
                activity.openButton.setBackgroundResource(R.drawable.home_button);
                ((TextView) activity.findViewById(R.id.txt_enable_open)).setTextColor(Color.parseColor("#282828"));
                break;
        }
    }
}
