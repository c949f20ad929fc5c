/*
 * Stores which side the control center goes on, or closes the position screen, depending on the
 * mode fixed at construction. Modes 0 and 1 write "right" or "left" under the key "change_postion"
 * in the shared ControlCenterPrefs.prefs, opening the "control_center" file first if nothing has
 * opened it yet. Any other mode finishes the activity.
 */
package app.controlcenter;

import android.view.View;

import app.center.util.ControlCenterPrefs;
import support.SupportUtils;
import com.evdano.emojibattery.PositionActivity;

public final class PositionClickListener implements View.OnClickListener {
    public final int mode;

    public final PositionActivity activity;

    public PositionClickListener(PositionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                if (ControlCenterPrefs.prefs== null){
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center",0);
                }
                SupportUtils.putString(ControlCenterPrefs.prefs,
                        "change_postion", "right");
                break;
            case 1:
                if (ControlCenterPrefs.prefs== null){
                    ControlCenterPrefs.prefs = activity.getSharedPreferences("control_center",0);
                }
                SupportUtils.putString(ControlCenterPrefs.prefs,
                        "change_postion", "left");
                break;
            // Any mode other than 0 or 1, for example 2, closes the screen without writing
            // anything.
            default:
                activity.finish();
                break;
        }
    }
}
