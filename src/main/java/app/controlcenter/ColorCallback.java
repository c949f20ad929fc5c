/*
 * Receives the colour chosen in a picker dialog and copies it to the view that opened the dialog
 * and to stored preferences. With kind 0 the target is a ColorPickerClickListener, and the colour
 * becomes the airplane colour. With kind 1 the target is a ColorSwatchClickListener, and its
 * colorIndex chooses which control's colour is stored. Other kinds ignore the colour. The stored
 * and displayed text is always hexCode with a "#" added in front, so the label and the preference
 * stay in the same form.
 */
package app.controlcenter;

import android.widget.TextView;

import app.center.util.ControlCenterPrefs;
import colorlisteners.ColorListener;
import colorpicker.ColorValue;
import com.evdano.emojibattery.ColorEnableActivity;

public final class ColorCallback implements ColorListener {
    /**
     * Must match the class of target, because each case casts target without checking its type.
     */
    public final int kind;
    public final Object target;

    public ColorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * color.color is the int used for the card background, and color.hexCode is the text that gets
     * the "#" prefix for the label and the preferences.
     */
    public void onColorSelected(ColorValue color) {
        switch (kind) {
            case 0:
                ColorPickerClickListener listener = (ColorPickerClickListener) target;
                listener.cardView.setCardBackgroundColor(color.color);
                ((TextView)listener.label).setText("#" + color.hexCode);
                // The activity cast succeeds only for the colour-screen constructor, which is the
                // one that creates kind 0 listeners.
                ControlCenterPrefs.setAirplaneColor(((ColorEnableActivity) listener.activity),"#" + color.hexCode);
                return;
            case 1:
                ColorSwatchClickListener swatch = (ColorSwatchClickListener) target;
                swatch.cardView.setCardBackgroundColor(color.color);
                String hex = "#" + color.hexCode;
                swatch.textView.setText(hex);
                // The activity and colorIndex are read from the swatch that opened the dialog, so
                // the stored colour goes to that swatch's control.
                ColorEnableActivity activity = swatch.activity;
                int index = swatch.colorIndex;
                // Each index from 2 to 15 selects one setter, using the same mapping as the reset
                // path in ColorSwatchClickListener. An index outside that range still updates the
                // card and text but stores nothing. The checks are independent, but at most one
                // can match.
                if (index == 15) {
                    ControlCenterPrefs.setCalendarBottomTextColor(activity, "#" + color.hexCode);
                }
                if (index == 14) {
                    ControlCenterPrefs.setCalendarTopTextColor(activity, "#" + color.hexCode);
                }
                if (index == 13) {
                    ControlCenterPrefs.setFlashColor(activity, "#" + color.hexCode);
                }
                if (index == 12) {
                    ControlCenterPrefs.setCalculColor(activity, "#" + color.hexCode);
                }
                if (index == 11) {
                    ControlCenterPrefs.setCameraColor(activity, "#" + color.hexCode);
                }
                if (index == 10) {
                    ControlCenterPrefs.setClockColor(activity, "#" + color.hexCode);
                }
                if (index == 9) {
                    ControlCenterPrefs.setCalendarColor(activity, "#" + color.hexCode);
                }
                if (index == 8) {
                    ControlCenterPrefs.setSoundColor(activity, "#" + color.hexCode);
                }
                if (index == 7) {
                    ControlCenterPrefs.setBrightnessColor(activity, "#" + color.hexCode);
                }
                if (index == 6) {
                    ControlCenterPrefs.setSettingColor(activity, "#" + color.hexCode);
                }
                if (index == 5) {
                    ControlCenterPrefs.setRotateColor(activity, "#" + color.hexCode);
                }
                if (index == 4) {
                    ControlCenterPrefs.setBluetoothColor(activity, "#" + color.hexCode);
                }
                if (index == 3) {
                    ControlCenterPrefs.setWifiColor(activity, "#" + color.hexCode);
                }
                if (index == 2) {
                    ControlCenterPrefs.setMobileColor(activity, "#" + color.hexCode);
                }
                return;
            default:
                return;
        }
    }
}
