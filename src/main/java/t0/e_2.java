package t0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The permission request of androidx.core under the name the menu's dialog uses.
 */
public final class e_2 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
