/*
 * Shows a five-column grid of round swatches in an AlertDialog, one swatch per PRESETS entry. The
 * swatch equal to currentColor gets a black ring and the others a light grey one. A tap reports
 * the swatch's hex string to listener and dismisses the dialog; Cancel only closes it. listener is
 * read when a swatch is tapped, so it can be assigned after show().
 */
package presets;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import actions.ActionListener;

import com.evdano.emojibattery.PositionActivity;

/**
 * A grid of preset colours for the top swipe strip. The current colour is ringed; a tap hands the
 * chosen colour to listener and closes the dialog.
 */
public final class ColorPresetDialog {
    /**
     * The fourteen entries fill the five-column grid as three rows, with four in the last.
     * Color.parseColor reads the eight-digit entries as alpha followed by RGB.
     */
    public static final String[] PRESETS = {
            "#ea4f3d", "#ff5352", "#fa4b58", "#fd9c33", "#ffd200", "#00c377",
            "#00db261e", "#527afe", "#5776ff", "#813dff", "#b300e0", "#ffffff",
            "#66000000", "#000000"};

    public final PositionActivity activity;
    public final String currentColor;
    public ActionListener listener;

    public ColorPresetDialog(PositionActivity activity, String currentColor) {
        this.activity = activity;
        this.currentColor = currentColor;
    }

    public final void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are dp times density: at a density of 2.0, a swatch is 80 px square with 16 px
        // margins, and the grid has 32 px of padding.
        int size = (int) (40 * density);
        int margin = (int) (8 * density);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(5);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        // The dialog is created before the swatches so that each click handler can capture it and
        // dismiss it. Swatches added to grid afterwards still appear, because grid is the dialog's
        // view.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Color").setView(grid)
                .setNegativeButton("Cancel", null).create();
        for (final String color : PRESETS) {
            View swatch = new View(activity);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor(color));
            // The match ignores case, so a current colour of "#FFFFFF" still rings the white
            // swatch black. A colour written another way, such as without the hash, rings no
            // swatch.
            circle.setStroke((int) (3 * density), color.equalsIgnoreCase(currentColor) ? Color.BLACK : Color.LTGRAY);
            swatch.setBackground(circle);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener has been set, a tap only closes the dialog.
                    if (listener != null)
                        listener.onColorPicked(color);
                    dialog.dismiss();
                }
            });
            grid.addView(swatch);
        }
        dialog.show();
    }
}
