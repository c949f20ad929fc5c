package actions;

import android.graphics.Color;

import app.center.util.ControlCenterPrefs;
import app.controlcenter.ColorPickerClickListener;

/**
 * The app's kind holder. Kind 24 receives the colour picked in the position screen's preset dialog:
 * it repaints the colour card and stores the colour of the top strip.
 */
public final class ActionListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onColorPicked(String color) {
        switch (kind) {
            case 24:
                ColorPickerClickListener listener = (ColorPickerClickListener) target;
                listener.cardView.setCardBackgroundColor(Color.parseColor(color));
                ControlCenterPrefs.setTopColor(listener.activity, color);
                return;
            default:
                return;
        }
    }
}
