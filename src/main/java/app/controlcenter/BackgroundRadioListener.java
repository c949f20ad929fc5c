/*
 * Stores the wallpaper type when one of two radio buttons in BackgroundActivity becomes checked,
 * mapping each button id to the string it writes.
 */
package app.controlcenter;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdano.emojibattery.BackgroundActivity;
import com.evdano.emojibattery.R;

import app.center.util.ControlCenterPrefs;

/**
 * Radio-group counterpart of BackgroundClickListener; it stores the same wallpaper types.
 */
public final class BackgroundRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final BackgroundActivity activity;

    public BackgroundRadioListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // The id is looked up across the whole activity; if no view has it, the result is null
            // and both checks below are skipped.
            RadioButton radioButton = (RadioButton) activity.findViewById(checkedId);
            if (radioButton != null && radioButton.isChecked()) {
                if (checkedId == R.id.radioButton1) {
                    ControlCenterPrefs.setWallpaperType(activity, "wallpaper");
                }
                // The two ids are tested separately, and any other checked id writes nothing.
                if (checkedId == R.id.radioButton2) {
                    ControlCenterPrefs.setWallpaperType(activity, "transparent");
                }
                // radioButton3 (gallery) opens the picker from its click listener only.
            }
        } catch (Exception e) {
        }
    }
}
