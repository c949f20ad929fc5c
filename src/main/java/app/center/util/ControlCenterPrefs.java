/*
 * Stores and reads the control-center settings (tile colours, the swipe strip's look and position,
 * a saved list of control items and a few flags) in one SharedPreferences file named
 * "control_center", held in the static prefs field. Every accessor first opens that file from the
 * Context it is given if prefs is still null, so any method can be the first one called, and later
 * calls reuse the cached instance. Colour setters take a ColorEnableActivity, and each colour
 * getter returns a fixed default string when its key is absent. saveAppList writes the item list
 * as numbered keys plus a count, which callers read back one index at a time through getAppCount,
 * getAppType, getAppName and getAppPackage. One-line aliases near the end forward other method
 * names to these same accessors.
 */
package app.center.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.controlcenter.ControlItem;

import com.evdano.emojibattery.ColorEnableActivity;
import com.evdano.emojibattery.CustomControlCenterActivity;

import items.IdItemPair;

import support.SupportUtils;

import java.util.ArrayList;

/**
 * Every member is static, so an instance carries no state of its own; constructing one only fills
 * the shared prefs field.
 */
public final class ControlCenterPrefs {
	/**
	 * Shared by all methods and all callers; the first Context to reach a null check opens the
	 * file in private mode (0), and every later call uses that same object whatever Context it
	 * passes. Being public and non-final, it can be replaced or set to null elsewhere, and a null
	 * value makes the next accessor reopen the file.
	 */
	public static SharedPreferences prefs;

	/**
	 * Opens the file only when prefs is still null; an already cached instance is kept.
	 */
	public ControlCenterPrefs(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
	}

	/**
	 * Writes "type_wallpaper"; no method in this class reads that key back.
	 */
	public static void setWallpaperType(Context c, String wallpaper_type) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);

		SupportUtils.putString(prefs, "type_wallpaper", wallpaper_type);
	}

	/**
	 * Each colour setter stores the string unchanged through SupportUtils.putString, with no
	 * format check, under a "color_..." key that the getter of the same name reads.
	 */
	public static void setAirplaneColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_airplane", color);
	}

	public static void setBluetoothColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_bluetooth", color);
	}

	public static void setBrightnessColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_brightness", color);
	}

	public static void setCalculColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_calcul", color);
	}

	public static void setCalendarColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		// The key string must match the one getCalendarColor reads, letter for letter, or the
		// saved colour is never found and the default comes back.
		SupportUtils.putString(prefs, "color_canlender", color);
	}

	public static void setCameraColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_camera", color);
	}

	public static void setClockColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_clock", color);
	}

	public static void setFlashColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_flash", color);
	}

	public static void setMobileColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_mobile", color);
	}

	public static void setRotateColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_rotate", color);
	}

	public static void setSettingColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_setting", color);
	}

	public static void setSoundColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_sound", color);
	}

	public static void setCalendarBottomTextColor(ColorEnableActivity a,
			String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		// Read by getCalendarBottomTextColor and, through the alias, getDateTextColor.
		SupportUtils.putString(prefs, "color_text_calender_bottom", color);
	}

	public static void setCalendarTopTextColor(ColorEnableActivity a,
			String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_text_calender_top", color);
	}

	public static void setWifiColor(ColorEnableActivity a, String color) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_wifi", color);
	}

	/**
	 * Stores the list as numbered keys plus a count. getAppType, getAppName and getAppPackage take
	 * the same 1-based index, so index 1 is list position 0. Each element must be an IdItemPair
	 * holding a ControlItem, or the cast throws ClassCastException.
	 */
	public static void saveAppList(CustomControlCenterActivity a,
			ArrayList apps) {
		if (prefs == null)
			prefs = a.getSharedPreferences("control_center", 0);

		SharedPreferences.Editor edit = prefs.edit();
		apps.size();
		// Keys are numbered from 1
		for (int i = 0; i < apps.size(); i++) {
			edit.putInt("type_app" + (i + 1), ((ControlItem) ((IdItemPair) apps
					.get(i)).item).type);
			// Only items whose type is 5 get a "package_app" key. Keys from earlier saves are
			// never removed here, so for any other index getAppPackage returns what a previous
			// save left there, or "" if nothing was ever stored.
			if (((ControlItem) ((IdItemPair) apps.get(i)).item).type == 5) {
				edit.putString("package_app" + (i + 1),
						((ControlItem) ((IdItemPair) apps.get(i)).item).packageName);
			}
			edit.putString("name_app" + (i + 1),
					((ControlItem) ((IdItemPair) apps.get(i)).item).label);
		}
		// Written after the loop, and readers walk indexes 1 to this count. For example, saving 5
		// items and then 3 leaves type_app4 and type_app5 in the file, but number_app becomes 3,
		// so a reader stops at index 3.
		edit.putInt("number_app", apps.size());
		// apply updates the in-memory values at once and writes to disk in the background, so the
		// getters see the new list immediately through the same prefs object.
		edit.apply();
	}

	/**
	 * Accepts element indexes 0 to size-1: with size 3, indexes 0, 1 and 2 pass, while 3 or -1
	 * throws with a message built by SupportUtils.concat.
	 */
	public static void checkElementIndex(int index, int size) {
		if (index < 0 || index >= size)
			throw new IndexOutOfBoundsException(SupportUtils.concat(
					"index: ", index, ", size: ", size));
	}

	/**
	 * Unlike checkElementIndex, index may equal size, as for an insert position at the end: with
	 * size 3, indexes 0 to 3 pass and 4 throws.
	 */
	public static void checkPositionIndex(int index, int size) {
		if (index < 0 || index > size)
			throw new IndexOutOfBoundsException(SupportUtils.concat(
					"index: ", index, ", size: ", size));
	}

	/**
	 * Returns 0.5 until something stores "width_size_top"; no setter in this class writes that
	 * key.
	 */
	public static float getTopWidthSize(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		return prefs.getFloat("width_size_top", 0.5F);
	}

	/**
	 * Stores the flag that isSystemPermissionChanged reads, which defaults to false.
	 */
	public static void setSystemPermissionChanged(Context c, boolean changed) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("flag_change_system_permission", changed);
		edit.apply();
	}

	/**
	 * Writes "show_top"; no getter in this class reads it.
	 */
	public static void setShowTop(Context c, boolean show) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("show_top", show);
		edit.apply();
	}

	/**
	 * Stores the value under "time_out" exactly as given, with no range check; saveScreenTimeout
	 * forwards here.
	 */
	public static void setTimeOut(Context c, int timeOut) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("time_out", timeOut);
		edit.apply();
	}

	/**
	 * Returns 1.0 when "alpha_size_top" has never been stored; no setter here writes it.
	 */
	public static float getTopAlpha(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		return prefs.getFloat("alpha_size_top", 1.0F);
	}

	/**
	 * Each colour getter returns the stored string as is, or its default when the key is missing;
	 * callers receive whatever format the setter was given.
	 */
	public static String getBluetoothColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_bluetooth", "#fd9c33");
	}

	public static String getAirplaneColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_airplane", "#813dff");
	}

	public static String getBrightnessColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_brightness", "#00c377");
	}

	public static String getCalculColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		// getCalculColor, getCameraColor and getClockColor share the same default, which the three
		// tile aliases further down return when nothing is stored.
		return prefs.getString("color_calcul", "#66000000");
	}

	public static String getCalendarColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_canlender", "#fa4b58");
	}

	public static String getCameraColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_camera", "#66000000");
	}

	public static String getClockColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_clock", "#66000000");
	}

	public static String getFlashColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_flash", "#ffd200");
	}

	public static String getMobileColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_mobile", "#00c377");
	}

	public static String getRotateColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_rotate", "#fd9c33");
	}

	public static String getSettingColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_setting", "#ff5352");
	}

	public static String getSoundColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_sound", "#5776ff");
	}

	public static String getCalendarBottomTextColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_text_calender_bottom", "#ffffff");
	}

	public static String getCalendarTopTextColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_text_calender_top", "#ffffff");
	}

	/**
	 * Pairs with setTopColor at the end of the class, which writes the same "color_top" key.
	 */
	public static String getTopColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		return prefs.getString("color_top", "#00db261e");
	}

	public static String getWifiColor(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("color_wifi", "#527afe");
	}

	/**
	 * Stays false until setSystemPermissionChanged stores true.
	 */
	public static boolean isSystemPermissionChanged(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		return prefs.getBoolean("flag_change_system_permission", false);
	}

	/**
	 * index is 1-based, matching saveAppList, so index 1 is the list's first item; a missing name
	 * gives "".
	 */
	public static String getAppName(Context c, int index) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("name_app" + index, "");
	}

	/**
	 * Returns -1 when no list has ever been saved, which tells that case apart from a saved empty
	 * list, where saveAppList stores 0.
	 */
	public static int getAppCount(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getInt("number_app", -1);
	}

	/**
	 * Returns "" when no package was stored for that index.
	 */
	public static String getAppPackage(Context c, int index) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("package_app" + index, "");
	}

	/**
	 * Reads "change_postion" with "right" as its default; no setter in this class writes that key.
	 */
	public static String getPosition(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getString("change_postion", "right");
	}

	/**
	 * Returns -1 for any index with no stored type, such as 0 or an index above every count ever
	 * saved.
	 */
	public static int getAppType(Context c, int index) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		prefs.edit();
		return prefs.getInt("type_app" + index, -1);
	}

	/**
	 * Reads "vibration", which defaults to false; nothing in this class writes it.
	 */
	public static boolean isVibration(Context c) {
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		return prefs.getBoolean("vibration", false);
	}

	// Other names the callers use for the accessors above.
	public static float getAlphaSizeTop(Context c) { return getTopAlpha(c); }
	/**
	 * Each alias reads the same key as its target, so changing a default or key in the target also
	 * changes every alias that forwards to it.
	 */
	public static float getSwipeAlpha(Context c) { return getTopAlpha(c); }
	public static float getWidthSizeTop(Context c) { return getTopWidthSize(c); }
	public static float getSwipeWidthRatio(Context c) { return getTopWidthSize(c); }
	public static String getSwipeColor(Context c) { return getTopColor(c); }
	public static String getChangePosition(Context c) { return getPosition(c); }
	public static String getSwipePosition(Context c) { return getPosition(c); }
	public static String getMobileDataColor(Context c) { return getMobileColor(c); }
	public static String getRotationColor(Context c) { return getRotateColor(c); }
	public static String getSettingsColor(Context c) { return getSettingColor(c); }
	public static String getVolumeIconColor(Context c) { return getSoundColor(c); }
	public static String getDateCardColor(Context c) { return getCalendarColor(c); }
	/**
	 * Day text maps to the top calendar colour and date text to the bottom one.
	 */
	public static String getDayTextColor(Context c) { return getCalendarTopTextColor(c); }
	public static String getDateTextColor(Context c) { return getCalendarBottomTextColor(c); }
	/**
	 * The first, second and third tiles map to the camera, clock and calcul colours, in that
	 * order.
	 */
	public static String getFirstTileColor(Context c) { return getCameraColor(c); }
	public static String getSecondTileColor(Context c) { return getClockColor(c); }
	public static String getThirdTileColor(Context c) { return getCalculColor(c); }
	public static int getItemCount(Context c) { return getAppCount(c); }
	public static int getItemType(Context c, int index) { return getAppType(c, index); }
	public static String getItemPackage(Context c, int index) { return getAppPackage(c, index); }
	public static String getItemName(Context c, int index) { return getAppName(c, index); }
	/**
	 * getItemName and getItemTitle both return the same "name_app" value.
	 */
	public static String getItemTitle(Context c, int index) { return getAppName(c, index); }
	public static boolean isChangeSystemPermission(Context c) { return isSystemPermissionChanged(c); }
	public static void setChangeSystemPermission(Context c, boolean changed) { setSystemPermissionChanged(c, changed); }
	/**
	 * Has the same element rules as saveAppList, since it forwards to it unchanged.
	 */
	public static void saveControlItems(CustomControlCenterActivity a, ArrayList apps) { saveAppList(a, apps); }
	public static void saveScreenTimeout(Context c, int timeOut) { setTimeOut(c, timeOut); }

	/**
	 * The colour of the top swipe strip, read back by getTopColor.
	 */
	public static void setTopColor(Context c, String color) {
		// Unlike the other colour setters, this one accepts any Context rather than a
		// ColorEnableActivity.
		if (prefs == null)
			prefs = c.getSharedPreferences("control_center", 0);
		SupportUtils.putString(prefs, "color_top", color);
	}
}
