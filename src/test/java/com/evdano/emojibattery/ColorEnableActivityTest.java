/*
 * Tests the colour screen: a tap on a swatch opens an AlertDialog holding a ColorPickerView, and
 * once a colour is confirmed the screen stores its hex string under the swatch's color_ key, shows
 * it in the swatch label and paints it on the swatch card. Reset links write a fixed default for
 * their key, and the two theme cards write whole palettes and set mode_theme. Theme 2 also locks
 * the swatches and their resets, and that lock is still in force when the screen is built again.
 */
package com.evdano.emojibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The fifteen panel colours, picked with the colour picker view, reset, and the two themes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorEnableActivityTest {
    private ColorEnableActivity activity;
    private SharedPreferences prefs;

    @Before
    public void open() {
        // Nulls the cached prefs holder so each test starts without an earlier test's prefs
        // object.
        ControlCenterPrefs.prefs = null;
        activity = Robolectric.buildActivity(ColorEnableActivity.class).setup().get();
        // The prefs file the activity writes, read back to check stored strings.
        prefs = activity.getSharedPreferences("control_center", 0);
    }

    private int colour(int card) {
        // The default colour of the card's ColorStateList is the plain colour the screen set.
        return ((CardView) activity.findViewById(card)).getCardBackgroundColor().getDefaultColor();
    }

    private String label(int text) {
        return ((TextView) activity.findViewById(text)).getText().toString();
    }

    /** Taps the picker's wheel at a fraction of its size and confirms with OK. */
    private static void pickAndConfirm(float fx, float fy) {
        // Lets the dialog opened by the click be shown and laid out; the touch points are
        // fractions of the wheel's size, which is zero before layout.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = dialog.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView);
        long t = SystemClock.uptimeMillis();
        // A press and release 50 ms apart at one spot, e.g. fx 0.2 on a 500 px wide wheel touches
        // x = 100.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() * fx, wheel.getHeight() * fy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wheel.getWidth() * fx, wheel.getHeight() * fy, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted when OK closes the dialog, before the test reads prefs and views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedColourIsStoredAndShownResetRestoresAndThemesWritePalettes() {
        activity.findViewById(R.id.circle_wifi).performClick();
        pickAndConfirm(0.2f, 0.5f);
        String wifi = prefs.getString("color_wifi", null);
        assertNotNull(wifi);
        // Only one fixed value is ruled out, so the test works without knowing the exact colour
        // under the touch.
        assertNotEquals("#527afe", wifi);
        // The label shows the same hex string that was stored, and the card shows that string
        // parsed.
        assertEquals(wifi, label(R.id.txt_color_wifi));
        assertEquals(Color.parseColor(wifi), colour(R.id.circle_wifi));

        activity.findViewById(R.id.circle_airplane).performClick();
        pickAndConfirm(0.8f, 0.3f);
        String airplane = prefs.getString("color_airplane", null);
        assertEquals(airplane, label(R.id.txt_color_airplane));
        assertEquals(Color.parseColor(airplane), colour(R.id.circle_airplane));

        // Resets write fixed defaults whatever colour was picked before.
        activity.findViewById(R.id.txt_reset_wifi).performClick();
        activity.findViewById(R.id.txt_reset_airplane).performClick();
        assertEquals("#44b9e8", prefs.getString("color_wifi", null));
        assertEquals("#b300e0", prefs.getString("color_airplane", null));
        assertEquals("#44b9e8", label(R.id.txt_color_wifi));

        // Theme 2 overwrites wifi with its own palette value and sets mode_theme to 2; the
        // airplane card is repainted at once.
        activity.findViewById(R.id.cardThem2).performClick();
        assertEquals(2, prefs.getInt("mode_theme", 0));
        assertEquals("#3478f5", prefs.getString("color_wifi", null));
        assertEquals("#3478f5", label(R.id.txt_color_wifi));
        assertEquals(Color.parseColor("#edc700"), colour(R.id.circle_airplane));

        // Theme 1 writes back the same values the reset links give.
        activity.findViewById(R.id.cardThem1).performClick();
        assertEquals(1, prefs.getInt("mode_theme", 0));
        assertEquals("#44b9e8", label(R.id.txt_color_wifi));
        assertEquals("#b300e0", label(R.id.txt_color_airplane));

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedThemeBlocksEverySwatchAndItsReset() {
        // Choosing theme 2 is what locks the swatches.
        activity.findViewById(R.id.cardThem2).performClick();
        // The latest dialog before the taps; any new picker would replace it, so an unchanged
        // reference proves none opened.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.circle_airplane, R.id.circle_mobile, R.id.circle_calender_text2}) {
            activity.findViewById(id).performClick();
            assertSame("no picker while locked", before, ShadowDialog.getLatestDialog());
        }
        // Resets are blocked too, leaving the theme 2 colours in place.
        activity.findViewById(R.id.txt_reset_airplane).performClick();
        activity.findViewById(R.id.txt_reset_mobile).performClick();
        assertEquals("#edc700", prefs.getString("color_airplane", null));
        assertEquals("#65c466", prefs.getString("color_mobile", null));

        // The lock outlives the screen: reopened, it is still locked.
        ColorEnableActivity again = Robolectric.buildActivity(ColorEnableActivity.class).setup().get();
        // A fresh instance sets isColorLocked from what is stored, not from the earlier screen.
        assertTrue(again.isColorLocked);
        again.findViewById(R.id.circle_airplane).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
