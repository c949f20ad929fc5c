/*
 * Turns seek bar progress into one of three stored sizing values, chosen by the mode given at
 * construction. On every progress change, whether it comes from the user or from code, since
 * fromUser is not checked, the listener opens the shared ControlCenterPrefs.prefs if needed and
 * writes one key with apply(). Mode 0 writes a width scale, mode 1 a height derived from
 * PositionActivity.screenHeight, and any other mode an alpha value.
 */
package app.controlcenter;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import app.center.util.ControlCenterPrefs;
import com.evdano.emojibattery.PositionActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * A mode of 0 writes width_size_top, 1 writes height_size_top, and any other value writes
     * alpha_size_top.
     */
    public final int mode;

    public final PositionActivity activity;

    public SeekBarListener(PositionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // Progress is divided by 100, so 50 gives 0.5f, and a bar whose maximum is 100
                // yields values from 0 to 1.
                float scaleValueProv = progress / 100f;
                // The static prefs are created on first use by whichever listener runs first, in
                // mode 0.
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor editorProv = ControlCenterPrefs.prefs.edit();
                editorProv.putFloat("width_size_top", scaleValueProv);
                editorProv.apply();
                break;
            case 1:
                // at most 6% of the screen height
                int heightSizeProv = (int) (PositionActivity.screenHeight * 0.06 * progress / 100.0);
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor editorProv2 = ControlCenterPrefs.prefs.edit();
                editorProv2.putInt("height_size_top", heightSizeProv);
                editorProv2.apply();
                break;
            default:
                // This uses the same scaling as mode 0 but is saved under the alpha key.
                float alphaValue = progress / 100f;
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center", 0);
                }
                SharedPreferences.Editor editorProv3 = ControlCenterPrefs.prefs.edit();
                editorProv3.putFloat("alpha_size_top", alphaValue);
                editorProv3.apply();
                break;
        }
    }

    /**
     * The start and end of a drag need no work, because every value is already saved in
     * onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
