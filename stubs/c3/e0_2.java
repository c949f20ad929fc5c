// Stand-in for the Google Mobile Ads SDK (not served); the SDK's error log.
package c3;

import android.util.Log;

public final class e0_2 {
	public static void l(String message, Throwable error) {
		Log.e("Ads", message, error);
	}
}
