package support;

import android.content.SharedPreferences;

/**
 * Small helpers for the preference writers: one string write, and the message text of the index
 * checks.
 */
public final class SupportUtils {
	public static void putString(SharedPreferences prefs, String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public static String concat(String a, int b, String c, int d) {
		return a + b + c + d;
	}
}
