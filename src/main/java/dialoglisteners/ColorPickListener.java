package dialoglisteners;

import android.content.DialogInterface;

import colorlisteners.ColorListener;
import colorpicker.ColorPickerDialogBuilder;
import colorpicker.ColorValue;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;

/**
 * OK of the colour picker dialog: keeps the picker's state under its preference name, so the next
 * picker opens where this one was left, and hands the colour to the listener.
 */
public final class ColorPickListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialogBuilder builder;
    public final ColorListener listener;

    public ColorPickListener(ColorPickerDialogBuilder builder, ColorListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorPickerView view = builder.colorPickerView;
        if (view.getPreferenceName() != null) {
            ColorPickerPreferenceManager.getInstance(builder.context).saveColorPickerData(view);
        }
        listener.onColorSelected(new ColorValue(view.getColorEnvelope()));
    }
}
