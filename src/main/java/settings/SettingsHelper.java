package settings;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.center.util.ControlCenterPrefs;

import com.evdano.emojibattery.FloatServiceCenterControl;

/**
 * The device state the screens and the panel read and change: the app's permissions, auto-rotate,
 * the music volume, and the show/hide animations of the panel's parts.
 */
public final class SettingsHelper {
	/** Set when the panel has finished opening, cleared when it has finished closing. */
	public static boolean panelOpen;

	/**
	 * True when this app's FloatServiceCenterControl is among the enabled accessibility services.
	 */
	public static boolean isAccessibilityEnabled(Context context) {
		String enabled = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		if (enabled == null)
			return false;
		ComponentName service = new ComponentName(context, FloatServiceCenterControl.class);
		TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
		splitter.setString(enabled);
		while (splitter.hasNext()) {
			if (service.equals(ComponentName.unflattenFromString(splitter.next())))
				return true;
		}
		return false;
	}

	/** The switch's guide dialog leads to the accessibility settings, so it asks the same thing. */
	public static boolean isOverlayPermissionGranted(Context context) {
		return isAccessibilityEnabled(context);
	}

	/**
	 * Read access to the pictures: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before.
	 */
	public static boolean hasStoragePermission(Context context) {
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Opens the accessibility settings; the result comes back under request code 12345612. */
	public static void requestAccessibility(Activity activity) {
		activity.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 12345612);
	}

	/** Asks for the accessibility service again while it is still off. */
	public static void checkPermissionState(Activity activity) {
		if (!isAccessibilityEnabled(activity))
			requestAccessibility(activity);
	}

	/**
	 * Back from the write-settings screen: while writing is still not allowed, the one-shot flag
	 * makes the next settings screen ask again.
	 */
	public static void handleSettingsResult(Context context) {
		if (!Settings.System.canWrite(context))
			ControlCenterPrefs.setChangeSystemPermission(context, true);
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** True while auto-rotate is on (the panel then shows the unlocked icon). */
	public static boolean isAutoRotateEnabled(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	/**
	 * Turns auto-rotate on or off. Throws SecurityException when the app may not write system
	 * settings; the callers open MANAGE_WRITE_SETTINGS on that.
	 */
	public static void setAutoRotation(Context context, boolean on) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
	}

	public static boolean isAutoRotateOn(Context context) { return isAutoRotateEnabled(context); }
	public static boolean isAutoRotationEnabled(Context context) { return isAutoRotateEnabled(context); }

	/** The music volume, 0 to 15 on the panel's slider. */
	public static int getVolume(Context context) {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setVolume(Context context, int volume) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public static int getVolumeLevel(Context context) { return getVolume(context); }
	public static int getCurrentVolume(Context context) { return getVolume(context); }
	public static int getMusicVolume(Context context) { return getVolume(context); }
	public static void applyLevel(Context context, int volume) { setVolume(context, volume); }

	/**
	 * Fades in a view the caller has just made visible.
	 */
	public static Animation showView(Context context, View view) {
		Animation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(300L);
		view.startAnimation(animation);
		return animation;
	}

	/**
	 * Fades out a view the caller has just hidden. The caller may add a listener to the returned
	 * animation.
	 */
	public static Animation animateView(Context context, View view) {
		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(300L);
		view.startAnimation(animation);
		return animation;
	}

	public static void animateShow(Context context, View view) { showView(context, view); }
	public static void showWithAnimation(Context context, View view) { showView(context, view); }
	public static void animateIn(Context context, View view) { showView(context, view); }
	public static void animateHide(Context context, View view) { animateView(context, view); }
	public static void hideWithAnimation(Context context, View view) { animateView(context, view); }
	public static void animateOut(Context context, View view) { animateView(context, view); }

	public static void setPanelOpen(Context context, boolean open) {
		panelOpen = open;
	}
}
