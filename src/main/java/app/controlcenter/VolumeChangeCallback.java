/*
 * Adapts a Kotlin one-argument callback to the volume controls. invoke casts its argument to
 * Integer and passes it to applyVolume, which branches on the action code fixed at construction.
 * Code 0 records that the write-settings permission is missing, code 1 sets the volume, and any
 * other code sets it and then switches the sound or mute icon to match.
 */
package app.controlcenter;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import settings.SettingsHelper;
import app.center.util.ControlCenterPrefs;

public final class VolumeChangeCallback implements Function1 {

    public final int action;
    public final Context context;

    public VolumeChangeCallback(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    public Unit applyVolume(Integer progress) {
        switch (action) {
            case 0: {
                boolean settingsCanWrite = Settings.System.canWrite(context);
                // The flag only ever goes from false to true: it is set when settings cannot be
                // written and it is still unset. The progress value is ignored in this branch.
                if (!settingsCanWrite && !ControlCenterPrefs.isChangeSystemPermission(context)) {
                    ControlCenterPrefs.setChangeSystemPermission(context, true);
                }
                return null;
            }
            case 1: {
                try {
                    SettingsHelper.setVolume(context, progress);

                } catch (Exception e) {
                    Log.w("VolumeChangeCallback", "volume not set", e);
                }
                return null;
            }
            default: {
                try {
                    SettingsHelper.setVolume(context, progress);
                    int currentVolume = SettingsHelper.getVolume(context);
                    // The icon is chosen from the volume read back after the write: 0 gives the
                    // mute icon and any positive value gives the sound icon.
                    if (currentVolume > 0) {
                        FloatServiceCenterControl.volumeStateIcon.setBackgroundResource(R.drawable.icenter_sound_white);
                    } else {
                        FloatServiceCenterControl.volumeStateIcon.setBackgroundResource(R.drawable.icenter_mute_white);
                    }
                } catch (Exception e) {
                    Log.w("VolumeChangeCallback", "volume or its icon not set", e);
                }
                return null;
            }
        }
    }

    @Override
    public Object invoke(Object i) {
        // An argument that is not an Integer throws ClassCastException here.
        return applyVolume((Integer) i);
    }
}
