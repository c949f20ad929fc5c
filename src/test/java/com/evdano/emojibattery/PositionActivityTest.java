/*
 * Checks that PositionActivity stores the swipe strip's side, width, height, transparency and
 * colour in the shared "control_center" preferences as the user changes them. The side cards write
 * "left" or "right", the three sliders write derived values, and the colour card opens a grid of
 * preset swatches whose pick is stored and painted on the card. The back button finishes the
 * screen.
 */
package com.evdano.emojibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Side, sizes and colour of the swipe strip, stored under the keys the overlay reads. */
@RunWith(RobolectricTestRunner.class)
public class PositionActivityTest {

    @Before
    public void freshPrefs() {
        // The static preference cache would otherwise still point at the previous test's
        // application.
        ControlCenterPrefs.prefs = null;
    }

    @Test
    public void sideSlidersAndPresetColourAreStored() {
        PositionActivity activity = Robolectric.buildActivity(PositionActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("control_center", 0);

        activity.findViewById(R.id.card_left).performClick();
        assertEquals("left", prefs.getString("change_postion", null));
        activity.findViewById(R.id.card_right).performClick();
        assertEquals("right", prefs.getString("change_postion", null));

        ((SeekBar) activity.findViewById(R.id.seebar_width)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.seebar_height)).setProgress(50);
        ((SeekBar) activity.findViewById(R.id.seebar_alpha)).setProgress(70);
        // Width and alpha are stored as progress over 100, so 40 gives 0.4 and 70 gives 0.7.
        assertEquals(0.4f, prefs.getFloat("width_size_top", -1), 1e-6);
        // Height is a share of the screen: with screenHeight 800 and progress 50, 800 × 0.06 × 50
        // / 100 = 24 pixels, truncated to an int.
        assertEquals((int) (PositionActivity.screenHeight * 0.06 * 50 / 100.0), prefs.getInt("height_size_top", -1));
        assertEquals(0.7f, prefs.getFloat("alpha_size_top", -1), 1e-6);

        CardView card = activity.findViewById(R.id.cardColor);
        card.performClick();
        AlertDialog presets = (AlertDialog) ShadowDialog.getLatestDialog();
        // The swatch grid is the first child of the dialog's custom view area, with one child per
        // preset.
        GridLayout grid = (GridLayout) ((ViewGroup) presets.findViewById(android.R.id.custom)).getChildAt(0);
        View orange = grid.getChildAt(3); // "#fd9c33"
        // A swatch click stores its colour string, paints the card with it and dismisses the
        // dialog.
        orange.performClick();
        assertEquals("#fd9c33", prefs.getString("color_top", null));
        assertEquals(0xfffd9c33, card.getCardBackgroundColor().getDefaultColor());
        assertFalse(presets.isShowing());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
