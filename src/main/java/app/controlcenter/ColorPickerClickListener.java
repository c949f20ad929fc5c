/*
 * Click handler for colour controls on two screens. On the position screen (kind 2) it opens a
 * preset dialog for the stored type. On the colour screen, kind 1 resets the airplane colour to a
 * fixed default in preferences, the card and the label. Any other kind opens a picker dialog whose
 * OK result returns through ColorCallback kind 0 into this listener's card and label. The
 * colour-screen kinds do nothing while the activity's isColorLocked flag is set.
 */
package app.controlcenter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import actions.ActionListener;
import app.center.util.ControlCenterPrefs;
import colorpicker.AlertParams;
import colorpicker.ColorPickerDialogBuilder;
import com.evdano.emojibattery.ColorEnableActivity;
import com.evdano.emojibattery.PositionActivity;
import com.skydoves.colorpickerview.ColorPickerView;
import dialoglisteners.ColorPickListener;
import dialoglisteners.DialogButtonListener;
import settings.SettingsHelper;
import presets.ColorPresetDialog;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * A ColorEnableActivity or a PositionActivity, depending on the constructor; each case casts
     * it to the type that its kind implies.
     */
    public final android.app.Activity activity;
    public final CardView cardView;
    /**
     * Holds a TextView for the colour-screen constructor and the preset type String for the
     * position constructor.
     */
    public final Object label;


    // colorEnable
    public ColorPickerClickListener(ColorEnableActivity colorEnableActivity, CardView cardView, TextView textView, int kind) {
        this.kind = kind;
        this.activity = colorEnableActivity;
        this.cardView = cardView;
        this.label = textView;
    }

    // position
    public ColorPickerClickListener(PositionActivity positionActivity, String type, CardView cardView) {
        // Fixed at 2, so onClick never casts a PositionActivity to ColorEnableActivity.
        this.kind = 2;
        this.activity = positionActivity;
        this.label = type;
        this.cardView = cardView;
    }

    @Override
    public void onClick(View view) {
        // The lock check casts to ColorEnableActivity, so it is skipped for kind 2. When it is
        // set, the click is ignored.
        if (kind != 2 && ((ColorEnableActivity) activity).isColorLocked) return;
        switch (kind) {
            case 2:
                ColorPresetDialog dialog = new ColorPresetDialog(((PositionActivity)activity), (String)label );
                dialog.listener = new ActionListener(24, this);
                dialog.show();
                return;
            case 1:
                // The same string is parsed for the card, shown in the label and stored, so all
                // three agree.
                int color = Color.parseColor("#b300e0");
                cardView.setCardBackgroundColor(color);
                ((TextView)label).setText("#b300e0");
                ControlCenterPrefs.setAirplaneColor(((ColorEnableActivity)activity), "#b300e0");
                return;
            default:
                ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder((ColorEnableActivity)activity);
                builder.setUp();
                ColorPickerView colorPickerView = builder.colorPickerView;
                if (colorPickerView != null) {
                    // The picker library saves and restores its selection under this name;
                    // ColorSwatchClickListener uses the same name, so both pickers share that
                    // saved state.
                    colorPickerView.setPreferenceName("MyColorPickerDialog");
                }
                // The OK button hands the chosen colour to ColorCallback kind 0, which casts its
                // target back to this class.
                ColorPickListener pickListener = new ColorPickListener(builder, new ColorCallback(0, this));
                AlertParams params = builder.params;
                params.positiveButtonText = "OK";
                params.positiveButtonListener = pickListener;
                DialogButtonListener cancelListener = new DialogButtonListener(3, this);
                params.negativeButtonText = "Cancel";
                params.negativeButtonListener = cancelListener;
                builder.showAlphaSlider = true;
                builder.showBrightnessSlider = true;
                // 12 dp of space under the picker, converted to pixels with the dialog's context.
                builder.bottomSpace = SettingsHelper.dpToPx(params.context, 12);
                builder.create().show();
        }
    }
}
