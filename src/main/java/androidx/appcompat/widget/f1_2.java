package androidx.appcompat.widget;

import android.view.WindowManager;

/**
 * The app's API 28 window helper (not an AppCompat class).
 */
public final class f1_2 {
    // Lets the overlay window draw into the display cut-out (notch) area on the short edges.
    public static void t(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
