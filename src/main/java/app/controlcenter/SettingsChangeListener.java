/*
 * Applies shared-preference changes to the floating control center's views, which are static
 * fields of FloatServiceCenterControl. Mode 0 ignores every change; any other mode runs the key
 * through a chain of separate if tests, each matching one key. Most colour keys read the colour
 * back through ControlCenterPrefs, parse it with Color.parseColor and set it on a card. Size keys
 * rebuild the swipe card's FrameLayout params, wallpaper keys reload or decode the background
 * bitmap, and number_app and update_drag rebuild control.items and the first eight tile cards.
 */
package app.controlcenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;

import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;

import settings.SettingsHelper;
import config.AppConfig;

import java.io.File;
import java.util.ArrayList;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * 0 turns the listener into a no-op; every other value runs the same handling below.
     */
    public final int mode;
    public final FloatServiceCenterControl control;

    public SettingsChangeListener(FloatServiceCenterControl control, int mode) {
        this.mode = mode;
        this.control = control;
    }

    /**
     * key must not be null, since each test calls key.equals on it; a key no test matches changes
     * nothing.
     */
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        FloatServiceCenterControl control = this.control;
        switch (this.mode) {
            case 0:
                return;
            default:
                // Calendar colours are read back through ControlCenterPrefs, not from prefs; a
                // string Color.parseColor cannot parse throws IllegalArgumentException out of this
                // method.
                if (key.equals("color_text_calender_top")) {
                    String ct = ControlCenterPrefs.getCalendarTopTextColor(control);
                    FloatServiceCenterControl.dayClock.setTextColor(Color.parseColor(ct));
                }
                if (key.equals("color_text_calender_bottom")) {
                    String ct = ControlCenterPrefs.getCalendarBottomTextColor(control);
                    FloatServiceCenterControl.dateClock.setTextColor(Color.parseColor(ct));
                }
                if (key.equals("color_flash")) {
                    // Only the first 8 items get cards, and tileViews is indexed in step with
                    // items. It must hold at least min(items.size(), 8) cards. Every card in range
                    // is made visible, but only action type 4 is recoloured, and only while the
                    // flash is on.
                    for (int i = 0; i < control.items.size() && i < 8; i++) {
                        ControlCenterItem item = control.items.get(i);
                        CardView view = FloatServiceCenterControl.tileViews.get(i);
                        view.setVisibility(View.VISIBLE);
                        if (item.actionType == 4 && AppConfig.flashOn) {
                            String ct = ControlCenterPrefs.getFlashColor(control);
                            view.setCardBackgroundColor(Color.parseColor(ct));
                        }
                    }
                }
                // Same loop as color_flash, but type 3 cards are recoloured with no on-state
                // check; cards of other types are only made visible.
                if (key.equals("color_calcul")) {
                    for (int i = 0; i < control.items.size() && i < 8; i++) {
                        ControlCenterItem item = control.items.get(i);
                        CardView view = FloatServiceCenterControl.tileViews.get(i);
                        view.setVisibility(View.VISIBLE);
                        if (item.actionType == 3) {
                            String ct = ControlCenterPrefs.getCalculColor(control);
                            view.setCardBackgroundColor(Color.parseColor(ct));
                        }
                    }
                }
                // Same pattern for type 1 cards.
                if (key.equals("color_camera")) {
                    for (int i = 0; i < control.items.size() && i < 8; i++) {
                        ControlCenterItem item = control.items.get(i);
                        CardView view = FloatServiceCenterControl.tileViews.get(i);
                        view.setVisibility(View.VISIBLE);
                        if (item.actionType == 1) {
                            String ct = ControlCenterPrefs.getCameraColor(control);
                            view.setCardBackgroundColor(Color.parseColor(ct));
                        }
                    }
                }
                // Same pattern for type 2 cards.
                if (key.equals("color_clock")) {
                    for (int i = 0; i < control.items.size() && i < 8; i++) {
                        ControlCenterItem item = control.items.get(i);
                        CardView view = FloatServiceCenterControl.tileViews.get(i);
                        view.setVisibility(View.VISIBLE);
                        if (item.actionType == 2) {
                            String ct = ControlCenterPrefs.getClockColor(control);
                            view.setCardBackgroundColor(Color.parseColor(ct));
                        }
                    }
                }
                // Falls back to "top" when the key has been removed; the stored string goes to
                // setSwipeGravity unchanged.
                if (key.equals("change_postion")) {
                    String pos = prefs.getString(key, "top");
                    FloatServiceCenterControl.setSwipeGravity(pos);
                }
                // Width is a fraction of screenWidth; height is the stored height_size_top, or 4%
                // of screenHeight when it is unset (-1). Example: screenWidth 1080, per 0.5,
                // screenHeight 2000, no height stored gives a 540 x 80 px card.
                if (key.equals("width_size_top")) {
                    float per = prefs.getFloat(key, 0.5f);
                    // ControlCenterPrefs.prefs is a shared static handle that is opened here if
                    // nothing has opened it yet, so the getInt below never runs on null.
                    if (ControlCenterPrefs.prefs == null) {
                        ControlCenterPrefs.prefs = control.getSharedPreferences("control_center", Context.MODE_PRIVATE);
                    }
                    int h = ControlCenterPrefs.prefs.getInt("height_size_top", -1);
                    if (h == -1) {
                        h = (int) (FloatServiceCenterControl.screenHeight * 0.04);
                    }
                    // The cast requires the swipe card's parent to be a FrameLayout; any other
                    // parent type throws ClassCastException.
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) FloatServiceCenterControl.swipeTouchCard.getLayoutParams();
                    params1.width = (int) (FloatServiceCenterControl.screenWidth * per);
                    params1.height = h;
                    FloatServiceCenterControl.swipeTouchCard.setLayoutParams(params1);
                }
                // Height is read as stored pixels and defaults to screenWidth / 2, e.g. 540 on a
                // 1080 px wide screen; width falls back to 0.50 of screenWidth when
                // getWidthSizeTop returns -1.
                if (key.equals("height_size_top")) {
                    int h = prefs.getInt(key, (FloatServiceCenterControl.screenWidth) / 2);
                    float per = ControlCenterPrefs.getWidthSizeTop(control);
                    // Comparing a float with -1 works, as -1 converts to exactly -1.0f.
                    if (per == -1) {
                        per = 0.50f;
                    }
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) FloatServiceCenterControl.swipeTouchCard.getLayoutParams();
                    params1.width = (int) (FloatServiceCenterControl.screenWidth * per);
                    params1.height = h;
                    FloatServiceCenterControl.swipeTouchCard.setLayoutParams(params1);
                }
                // setAlpha takes 0 (transparent) to 1 (opaque); 0.5 applies when the key is
                // missing.
                if (key.equals("alpha_size_top")) {
                    float al = prefs.getFloat(key, 0.5f);
                    FloatServiceCenterControl.swipeTouchCard.setAlpha(al);
                }
                // Unlike the other colour keys, this one is read straight from prefs, with
                // "#ea4f3d" as default.
                if (key.equals("color_top")) {
                    String ct = prefs.getString(key, "#ea4f3d");
                    FloatServiceCenterControl.swipeTouchCard.setCardBackgroundColor(Color.parseColor(ct));
                }
                // Any write to this key, true or false, triggers reloadWallpaper.
                if (key.equals("update_wallpaper")) {
                    prefs.getBoolean(key, false);
                    control.reloadWallpaper();
                }
                // Three modes are handled; any other stored value leaves the background as it is.
                if (key.equals("type_wallpaper")) {
                    String up = prefs.getString(key, "wallpaper");
                    if (up.equals("wallpaper")) {
                        control.reloadWallpaper();
                    }
                    if (up.equals("transparent")) {
                        // Any exception from clearing the image is swallowed, which leaves the old
                        // image in place.
                        try {
                            FloatServiceCenterControl.backgroundImage.setImageBitmap(null);
                        } catch (Exception e) {
                        }
                    }
                    if (up.equals("gallery")) {
                        // The image path comes from the stored path_wallpaper; if no file exists
                        // there, nothing changes.
                        if (ControlCenterPrefs.prefs == null) {
                            ControlCenterPrefs.prefs = control.getSharedPreferences("control_center", Context.MODE_PRIVATE);
                        }
                        String path = ControlCenterPrefs.prefs.getString("path_wallpaper", "wallaper");
                        File file = new File(path);
                        if (file.exists()) {
                            try {
                                // The bitmap is decoded with the screen size as target; if
                                // decoding throws, the bg_defalut bitmap is handed with the
                                // background view to an AppListTask instead.
                                Bitmap bitmap1 = ToolkitHelpers.decodeSampledBitmap(FloatServiceCenterControl.screenWidth, FloatServiceCenterControl.screenHeight, path);
                                FloatServiceCenterControl.backgroundImage.setImageBitmap(bitmap1);
                            } catch (Exception e) {
                                Bitmap bitmap = ((BitmapDrawable) (control.getResources().getDrawable(R.drawable.bg_defalut))).getBitmap();
                                new AppListTask(FloatServiceCenterControl.backgroundImage, bitmap).execute();
                                e.getMessage();
                            }
                        }
                    }
                }
                // The new path is decoded at once, whatever type_wallpaper holds; a missing file
                // leaves the background unchanged, and a decode failure takes the same bg_defalut
                // route as above.
                if (key.equals("path_wallpaper")) {
                    String up = prefs.getString(key, "null");
                    File file = new File(up);
                    if (file.exists()) {
                        try {
                            Bitmap bitmap1 = ToolkitHelpers.decodeSampledBitmap(FloatServiceCenterControl.screenWidth, FloatServiceCenterControl.screenHeight, up);
                            FloatServiceCenterControl.backgroundImage.setImageBitmap(bitmap1);
                        } catch (Exception e) {
                            Bitmap bitmap = ((BitmapDrawable) (control.getResources().getDrawable(R.drawable.bg_defalut))).getBitmap();
                            new AppListTask(FloatServiceCenterControl.backgroundImage, bitmap).execute();
                            e.getMessage();
                        }
                    }
                }
                // true, or a missing key, shows the swipe card; false removes it from layout with
                // GONE.
                if (key.equals("show_top")) {
                    boolean show = prefs.getBoolean(key, true);
                    if (show) {
                        FloatServiceCenterControl.swipeTouchCard.setVisibility(View.VISIBLE);
                    } else {
                        FloatServiceCenterControl.swipeTouchCard.setVisibility(View.GONE);
                    }
                }
                // n == -1 (no count stored) installs four default items of types 2, 1, 3 and 4 in
                // that order; otherwise slots 1 to n are read from ControlCenterPrefs, and type 5
                // items also carry a package name. With n of 0 the list ends up empty and every
                // tile is left invisible.
                if (key.equals("number_app")) {
                    int n = prefs.getInt(key, -1);
                    int t;
                    if (n == -1) {
                        control.items.clear();
                        control.items.add(new ControlCenterItem(2, control, ""));
                        control.items.add(new ControlCenterItem(1, control, ""));
                        control.items.add(new ControlCenterItem(3, control, ""));
                        control.items.add(new ControlCenterItem(4, control, ""));
                    } else {
                        control.items.clear();
                        for (int i = 1; i <= n; i++) {
                            t = ControlCenterPrefs.getAppType(control, i);
                            if (t != 5) {
                                control.items.add(new ControlCenterItem(t, control, ""));
                            } else {
                                String packageName = ControlCenterPrefs.getAppPackage(control, i);
                                ControlCenterPrefs.getAppName(control, i);
                                control.items.add(new ControlCenterItem(t, control, packageName));
                            }
                        }
                    }
                    // Tile icon sizes derive from w, 42.5% of screenWidth. Example: screenWidth
                    // 1080 gives w 459, a built-in icon box of (int)(459*0.38/2) = 87 px, and an
                    // app icon box of (int)(459*0.7/2) = 160 px.
                    int w = (int) (FloatServiceCenterControl.screenWidth * 0.425);
                    // Every tile is cleared and set INVISIBLE first, so tiles past the new item
                    // count stay blank but keep their space in layout.
                    for (CardView view : FloatServiceCenterControl.tileViews) {
                        view.removeAllViews();
                        view.setVisibility(View.INVISIBLE);
                    }
                    for (int i = 0; i < control.items.size() && i < 8; i++) {
                        ControlCenterItem item = control.items.get(i);
                        CardView view = FloatServiceCenterControl.tileViews.get(i);
                        view.removeAllViews();
                        view.setVisibility(View.VISIBLE);
                        // Each visible tile gets a flat, transparent inner CardView r2 centred in
                        // it, which holds the ImageView r3.
                        CardView r2 = new CardView(control, null);
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) (w * 0.38 / 2), (int) (w * 0.38 / 2));
                        params1.gravity = Gravity.CENTER;
                        r2.setCardBackgroundColor(Color.TRANSPARENT);
                        r2.setElevation(0);
                        r2.setLayoutParams(params1);
                        view.addView(r2);
                        ImageView r3 = new ImageView(control);
                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params2.gravity = Gravity.CENTER;
                        // r3 gets the same fixed-size params1 object as r2, not params2.
                        r3.setLayoutParams(params1);
                        r2.addView(r3);
                        // getIconRes returning -1 marks an app tile, whose icon comes from the
                        // package manager for its packageName; any other value is a drawable
                        // resource shown in a square-cornered card. App tiles get a radius of
                        // (int)(w*0.7)/4, e.g. 321/4 = 80 px when w is 459.
                        if (item.getIconRes() != -1) {
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) (w * 0.38 / 2), (int) (w * 0.38 / 2));
                            params3.gravity = Gravity.CENTER;
                            r2.setLayoutParams(params1);
                            r2.setRadius((int) (FloatServiceCenterControl.screenWidth * 0));
                            r3.setBackgroundResource(item.getIconRes());
                        } else {
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) (w * 0.7 / 2), (int) (w * 0.7 / 2));
                            params3.gravity = Gravity.CENTER;
                            r2.setLayoutParams(params3);
                            r2.setRadius(((int) (w * 0.7)) / 4);
                            r3.setLayoutParams(params3);
                            r3.setBackgroundDrawable(ToolkitHelpers.getAppIconDrawable(control, control.getPackageManager(), control.items.get(i).packageName));
                        }
                        ToolkitHelpers.disableTouch(view);
                        // Index 0 here and 1 under update_drag both end in item.runAction.
                        view.setOnClickListener(new CardClickListener(item, 0));
                    }
                }
                // Re-runs the same rebuild as number_app, reading the stored number_app count
                // instead of this key's value, so writing this key refreshes the items and tiles
                // from the stored slots.
                if (key.equals("update_drag")) {
                    int n = prefs.getInt("number_app", -1);
                    int t;
                    if (n == -1) {
                        control.items.clear();
                        control.items.add(new ControlCenterItem(2, control, ""));
                        control.items.add(new ControlCenterItem(1, control, ""));
                        control.items.add(new ControlCenterItem(3, control, ""));
                        control.items.add(new ControlCenterItem(4, control, ""));
                    } else {
                        control.items.clear();
                        for (int i = 1; i <= n; i++) {
                            t = ControlCenterPrefs.getAppType(control, i);
                            if (t != 5) {
                                control.items.add(new ControlCenterItem(t, control, ""));
                            } else {
                                String packageName = ControlCenterPrefs.getAppPackage(control, i);
                                ControlCenterPrefs.getAppName(control, i);
                                control.items.add(new ControlCenterItem(t, control, packageName));
                            }
                        }
                    }
                    int w = (int) (FloatServiceCenterControl.screenWidth * 0.425);
                    for (CardView view : FloatServiceCenterControl.tileViews) {
                        view.removeAllViews();
                        view.setVisibility(View.INVISIBLE);
                    }
                    for (int i = 0; i < control.items.size() && i < 8; i++) {
                        ControlCenterItem item = control.items.get(i);
                        CardView view = FloatServiceCenterControl.tileViews.get(i);
                        view.removeAllViews();
                        view.setVisibility(View.VISIBLE);
                        CardView r2 = new CardView(control, null);
                        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int) (w * 0.38 / 2), (int) (w * 0.38 / 2));
                        params1.gravity = Gravity.CENTER;
                        r2.setCardBackgroundColor(Color.TRANSPARENT);
                        r2.setElevation(0);
                        r2.setLayoutParams(params1);
                        view.addView(r2);
                        ImageView r3 = new ImageView(control);
                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params2.gravity = Gravity.CENTER;
                        r3.setLayoutParams(params1);
                        r2.addView(r3);
                        if (item.getIconRes() != -1) {
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) (w * 0.38 / 2), (int) (w * 0.38 / 2));
                            params3.gravity = Gravity.CENTER;
                            r2.setLayoutParams(params1);
                            r2.setRadius((int) (FloatServiceCenterControl.screenWidth * 0));
                            r3.setBackgroundResource(item.getIconRes());
                        } else {
                            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) (w * 0.7 / 2), (int) (w * 0.7 / 2));
                            params3.gravity = Gravity.CENTER;
                            r2.setLayoutParams(params3);
                            r2.setRadius(((int) (w * 0.7)) / 4);
                            r3.setLayoutParams(params3);
                            r3.setBackgroundDrawable(ToolkitHelpers.getAppIconDrawable(control, control.getPackageManager(), control.items.get(i).packageName));
                        }
                        ToolkitHelpers.disableTouch(view);
                        view.setOnClickListener(new CardClickListener(item, 1));
                    }
                }
                // The chosen colour shows only while airplane mode is on; off uses "#66ffffff",
                // white with alpha 0x66. Any exception, including a bad colour string, is
                // swallowed and leaves the card as it was.
                if (key.equals("color_airplane")) {
                    try {
                        if (ToolkitHelpers.isAirplaneModeOn(control)) {
                            String ct = ControlCenterPrefs.getAirplaneColor(control);
                            FloatServiceCenterControl.airplaneCard.setCardBackgroundColor(Color.parseColor(ct));
                        } else {
                            FloatServiceCenterControl.airplaneCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // Same on/off scheme for mobile data, with exceptions swallowed.
                if (key.equals("color_mobile")) {
                    try {
                        if (ToolkitHelpers.isMobileDataEnabled(control)) {
                            String ct = ControlCenterPrefs.getMobileColor(control);
                            FloatServiceCenterControl.mobileDataCard.setCardBackgroundColor(Color.parseColor(ct));
                        } else {
                            FloatServiceCenterControl.mobileDataCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                        }
                    } catch (Exception e) {
                    }
                }
                if (key.equals("color_wifi")) {
                    try {
                        WifiManager wifiManager = (WifiManager) control.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // Only DISABLED or DISABLING count as off, shown as a black icon on a
                        // white card; every other state, ENABLING and UNKNOWN included, gets the
                        // chosen colour.
                        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
                            FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                            ControlCenterPrefs.getWifiColor(control);
                            FloatServiceCenterControl.wifiCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                            String ct = ControlCenterPrefs.getWifiColor(control);
                            FloatServiceCenterControl.wifiCard.setCardBackgroundColor(Color.parseColor(ct));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                if (key.equals("color_bluetooth")) {
                    try {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        // A null default adapter means the device has no Bluetooth; it is drawn
                        // the same as Bluetooth turned off.
                        if (bluetoothAdapter == null) {
                            FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                            FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                        } else if (bluetoothAdapter.isEnabled()) {
                            String ct = ControlCenterPrefs.getBluetoothColor(control);
                            FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(Color.parseColor(ct));
                            FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                        } else {
                            FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                            FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // When auto-rotate is enabled the card is dark translucent with the unlocked icon;
                // when it is disabled the chosen colour shows, and a colour of exactly "#ffffff"
                // switches to the red icon variant.
                if (key.equals("color_rotate")) {
                    boolean isRotation = SettingsHelper.isAutoRotateEnabled(control);
                    String ct = ControlCenterPrefs.getRotateColor(control);
                    if (isRotation) {
                        control.rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        FloatServiceCenterControl.rotationCard.setCardBackgroundColor(Color.parseColor("#66000000"));
                    } else {
                        if (ct.equals("#ffffff")) {
                            control.rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_red);
                        } else {
                            control.rotationIcon.setBackgroundResource(R.drawable.icenter_rotation);
                        }
                        FloatServiceCenterControl.rotationCard.setCardBackgroundColor(Color.parseColor(ct));
                    }
                }
                // Unlike the toggle cards, the settings card takes the chosen colour with no state
                // check.
                if (key.equals("color_setting")) {
                    String ct = ControlCenterPrefs.getSettingColor(control);
                    FloatServiceCenterControl.settingsCard.setCardBackgroundColor(Color.parseColor(ct));
                }
                if (key.equals("color_brightness")) {
                    String ct = ControlCenterPrefs.getBrightnessColor(control);
                    // Start and end get the same colour, so the bar's progress is one flat colour.
                    FloatServiceCenterControl.brightnessBar.setBarProgressStartColor(Color.parseColor(ct));
                    FloatServiceCenterControl.brightnessBar.setBarProgressEndColor(Color.parseColor(ct));
                    Bitmap bt = ToolkitHelpers.loadBitmapFromResource(control, R.drawable.icenter_brightness);
                    // The circle drawn on the icon scales with brightness out of 255. Example: a
                    // 96 px wide icon at brightness 128 gives (int)(96*128/255f) = 48 px; when the
                    // setting is missing, -1 gives (int)(-0.376) = 0.
                    int brightness = Settings.System.getInt(control.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                    Bitmap bitmap;
                    // A colour of exactly "#ffffff" picks the dark circle variant; any other
                    // colour picks the light one.
                    if (ct.equals("#ffffff")) {
                        bitmap = ToolkitHelpers.createDarkCircleBitmap(bt, (int) (bt.getWidth() * brightness / 255f));
                    } else {
                        bitmap = ToolkitHelpers.createLightCircleBitmap(bt, (int) (bt.getWidth() * brightness / 255f));
                    }
                    FloatServiceCenterControl.brightnessIcon.setImageBitmap(bitmap);
                }
                if (key.equals("color_sound")) {
                    String ct = ControlCenterPrefs.getSoundColor(control);
                    FloatServiceCenterControl.soundBar.setBarProgressStartColor(Color.parseColor(ct));
                    FloatServiceCenterControl.soundBar.setBarProgressEndColor(Color.parseColor(ct));
                    int currentVolume = SettingsHelper.getCurrentVolume(control);
                    // A volume above 0 picks the speaker icon, otherwise the mute icon; a colour
                    // of exactly "#ffffff" selects the plain icons, any other colour their _white
                    // variants.
                    if (currentVolume > 0) {
                        if (ct.equals("#ffffff")) {
                            FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_sound);
                        } else {
                            FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_sound_white);
                        }
                    } else {
                        if (ct.equals("#ffffff")) {
                            FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_mute);
                        } else {
                            FloatServiceCenterControl.soundIcon.setBackgroundResource(R.drawable.icenter_mute_white);
                        }
                    }
                }
                if (key.equals("color_canlender")) {
                    String ct = ControlCenterPrefs.getCalendarColor(control);
                    // The dark translucent "#66000000" colour drops the card's elevation to 0; any
                    // other colour raises it to 1% of screenWidth, e.g. 10 px on a 1080 px screen.
                    // Both the card elevation and the view elevation are set.
                    if (ct.equals("#66000000")) {
                        FloatServiceCenterControl.clockCard.setCardElevation((int) (FloatServiceCenterControl.screenWidth * 0));
                        FloatServiceCenterControl.clockCard.setElevation((int) (FloatServiceCenterControl.screenWidth * 0));
                    } else {
                        FloatServiceCenterControl.clockCard.setCardElevation((int) (FloatServiceCenterControl.screenWidth * 0.01));
                        FloatServiceCenterControl.clockCard.setElevation((int) (FloatServiceCenterControl.screenWidth * 0.01));
                    }
                    FloatServiceCenterControl.clockCard.setCardBackgroundColor(Color.parseColor(ct));
                }
                // Every if above runs in turn for a single call; since they test distinct keys, at
                // most one block does any work.
                break;
        }
    }
}
