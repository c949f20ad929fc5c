/*
 * Click handler for one colour swatch on the colour screen, identified by colorIndex. The
 * constructor that takes the card before the index gives kind 0, which opens a picker dialog; the
 * chosen colour comes back through ColorCallback kind 1, which stores it for this index. The
 * constructor that takes the index first gives kind 1, which restores the index's default colour
 * into preferences, the card background and the label. Both kinds do nothing while the activity's
 * isColorLocked flag is true, and ThemeClickListener sets and clears that flag.
 */
package app.controlcenter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;
import colorpicker.AlertParams;
import colorpicker.ColorPickerDialogBuilder;
import com.evdano.emojibattery.ColorEnableActivity;
import com.skydoves.colorpickerview.ColorPickerView;
import dialoglisteners.ColorPickListener;
import dialoglisteners.DialogButtonListener;
import settings.SettingsHelper;

public final class ColorSwatchClickListener implements View.OnClickListener {
    /**
     * Set only by the constructor that is used, and the two constructors differ only in argument
     * order. Passing the index in the other position therefore switches between the picker and the
     * reset.
     */
    public final int kind;
    public final ColorEnableActivity activity;
    /**
     * Both this class and ColorCallback map the index the same way: 2 mobile, 3 wifi, 4 bluetooth,
     * 5 rotate, 6 setting, 7 brightness, 8 sound, 9 calendar, 10 clock, 11 camera, 12 calcul, 13
     * flash, 14 calendar top text and 15 calendar bottom text. Changing it in one place needs the
     * same change in the other.
     */
    public final int colorIndex;
    public final CardView cardView;
    public final TextView textView;

    public ColorSwatchClickListener(ColorEnableActivity colorEnableActivity, CardView cardView, TextView textView, int colorIndex) {
        this.kind = 0;
        this.activity = colorEnableActivity;
        this.cardView = cardView;
        this.textView = textView;
        this.colorIndex = colorIndex;
    }

    public ColorSwatchClickListener(ColorEnableActivity colorEnableActivity, int colorIndex, CardView cardView, TextView textView) {
        this.kind = 1;
        this.activity = colorEnableActivity;
        this.colorIndex = colorIndex;
        this.cardView = cardView;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The lock is read on each click rather than at construction, so toggling the
                // theme takes effect at once.
                if (!activity.isColorLocked) {
                    ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(activity);
                    builder.setUp();
                    ColorPickerView pickerView = builder.colorPickerView;
                    if (pickerView != null) {
                        // This is the same preference name as in ColorPickerClickListener, so
                        // every picker on the screen reopens with the last saved selection.
                        pickerView.setPreferenceName("MyColorPickerDialog");
                    }
                    // ColorCallback kind 1 casts its target back to this class and reads activity,
                    // colorIndex, cardView and textView, so these fields must stay reachable.
                    ColorPickListener pickListener = new ColorPickListener(builder, new ColorCallback(1, this));
                    AlertParams params = builder.params;
                    params.positiveButtonText = "OK";
                    params.positiveButtonListener = pickListener;
                    DialogButtonListener cancelListener = new DialogButtonListener(4, this);
                    params.negativeButtonText = "Cancel";
                    params.negativeButtonListener = cancelListener;
                    builder.showAlphaSlider = true;
                    builder.showBrightnessSlider = true;
                    // 12 dp of space under the picker, converted to pixels with the dialog's
                    // context.
                    builder.bottomSpace = SettingsHelper.dpToPx(params.context, 12);
                    builder.create().show();
                    return;
                }
                return;
            default:
                // Each matching index writes one string to the preference, the card and the label,
                // so all three stay in step. An index outside 2–15 changes nothing.
                // Color.parseColor accepts both the six-digit and the eight-digit forms used here.
                if (!activity.isColorLocked) {
                    if (colorIndex == 15) {
                        // For indexes 14 and 15 the card is given the same value as the label
                        // text.
                        ControlCenterPrefs.setCalendarBottomTextColor(activity, "#ffffff");
                        cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        textView.setText("#ffffff");
                    }
                    if (colorIndex == 14) {
                        ControlCenterPrefs.setCalendarTopTextColor(activity, "#ffffff");
                        cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        textView.setText("#ffffff");
                    }
                    if (colorIndex == 13) {
                        ControlCenterPrefs.setFlashColor(activity, "#66000000");
                        cardView.setCardBackgroundColor(Color.parseColor("#66000000"));
                        textView.setText("#66000000");
                    }
                    if (colorIndex == 12) {
                        ControlCenterPrefs.setCalculColor(activity, "#66000000");
                        cardView.setCardBackgroundColor(Color.parseColor("#66000000"));
                        textView.setText("#66000000");
                    }
                    if (colorIndex == 11) {
                        ControlCenterPrefs.setCameraColor(activity, "#66000000");
                        cardView.setCardBackgroundColor(Color.parseColor("#66000000"));
                        textView.setText("#66000000");
                    }
                    if (colorIndex == 10) {
                        ControlCenterPrefs.setClockColor(activity, "#66000000");
                        cardView.setCardBackgroundColor(Color.parseColor("#66000000"));
                        textView.setText("#66000000");
                    }
                    if (colorIndex == 9) {
                        // Apart from flash (index 13), these reset values equal the ones that
                        // ThemeClickListener kind 0 writes for the same controls.
                        ControlCenterPrefs.setCalendarColor(activity, "#b300e0");
                        cardView.setCardBackgroundColor(Color.parseColor("#b300e0"));
                        textView.setText("#b300e0");
                    }
                    if (colorIndex == 8) {
                        ControlCenterPrefs.setSoundColor(activity, "#44b9e8");
                        cardView.setCardBackgroundColor(Color.parseColor("#44b9e8"));
                        textView.setText("#44b9e8");
                    }
                    if (colorIndex == 7) {
                        ControlCenterPrefs.setBrightnessColor(activity, "#69ea00");
                        cardView.setCardBackgroundColor(Color.parseColor("#69ea00"));
                        textView.setText("#69ea00");
                    }
                    if (colorIndex == 6) {
                        ControlCenterPrefs.setSettingColor(activity, "#e50000");
                        cardView.setCardBackgroundColor(Color.parseColor("#e50000"));
                        textView.setText("#e50000");
                    }
                    if (colorIndex == 5) {
                        ControlCenterPrefs.setRotateColor(activity, "#edc700");
                        cardView.setCardBackgroundColor(Color.parseColor("#edc700"));
                        textView.setText("#edc700");
                    }
                    if (colorIndex == 4) {
                        ControlCenterPrefs.setBluetoothColor(activity, "#460cd3");
                        cardView.setCardBackgroundColor(Color.parseColor("#460cd3"));
                        textView.setText("#460cd3");
                    }
                    if (colorIndex == 3) {
                        ControlCenterPrefs.setWifiColor(activity, "#44b9e8");
                        cardView.setCardBackgroundColor(Color.parseColor("#44b9e8"));
                        textView.setText("#44b9e8");
                    }
                    if (colorIndex == 2) {
                        ControlCenterPrefs.setMobileColor(activity, "#69ea00");
                        cardView.setCardBackgroundColor(Color.parseColor("#69ea00"));
                        textView.setText("#69ea00");
                    }
                }
        }
    }
}
