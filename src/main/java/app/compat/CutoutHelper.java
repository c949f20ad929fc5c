package app.compat;

import android.view.WindowManager;

/**
 * The app's API 28 window helper.
 */
public final class CutoutHelper {
    // Lets the overlay window draw into the display cut-out (notch) area on the short edges.
    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
