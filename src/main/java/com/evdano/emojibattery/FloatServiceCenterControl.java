/*
 * Runs an accessibility service that draws a full-screen overlay styled as a control center, and
 * keeps its toggles, sliders and status icons in step with system state. onServiceConnected
 * measures the screen, adds the overlay window and then fills it in a fixed order: the battery and
 * network row, the toggle and clock row, the rotation, settings, time-out and slider row, two rows
 * of configurable tiles, and then the hidden time-out, brightness, volume and connectivity
 * sub-panels. registerListeners then registers broadcast receivers, reads the music library and
 * syncs every panel with the current settings. Many views are held in public static fields, and
 * nearly every size is a fraction of screenWidth, so one layout scales to any display.
 * recreateView rebuilds the same tree in a new window, while onDestroy and onInterrupt unregister
 * the receivers. Click, touch and broadcast handling goes to helper classes, most of them built
 * with this service and a variant number.
 */
package com.evdano.emojibattery;

import android.accessibilityservice.AccessibilityService;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import app.compat.CutoutHelper;
import androidx.cardview.widget.CardView;

import com.example.seebarcustom.VerticalSeekBar;

import config.AppConfig;
import app.controlcenter.AppListTask;
import app.controlcenter.BrightnessSetter;
import app.controlcenter.BrightnessUpdater;
import app.controlcenter.ControlCenterItem;
import app.controlcenter.ControlCenterReceiver;
import app.controlcenter.ControlClickListener;
import app.controlcenter.FloatAnimationListener;
import app.controlcenter.FloatLongClickListener;
import app.controlcenter.PanelActionRunnable;
import app.controlcenter.QuickSettingsClickListener;
import app.controlcenter.SettingsChangeListener;
import app.controlcenter.SignalStrengthListener;
import app.controlcenter.TileClickListener;
import app.controlcenter.TimeoutButtonClickListener;
import app.center.model.MusicTrack;
import permission.PermissionHelper;
import settings.SettingsHelper;
import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Extends AccessibilityService so the panel can live in a TYPE_ACCESSIBILITY_OVERLAY window.
 * onAccessibilityEvent is empty, so accessibility events change nothing. Updates arrive through
 * broadcasts, listeners and direct calls to the public methods.
 */
public class FloatServiceCenterControl extends AccessibilityService {

    /**
     * Network views of the row built by addBatteryNetworkRow. That method looks them up again on
     * every build, so after recreateView these statics point at the newest window's views.
     */
    public static ImageView signalIcon;
    public static ImageView wifiStatusImage;
    public static TextView networkNameText;
    public static TextView networkTypeText;
    /**
     * Set by loadWallpaperBackground and hidden with GONE on every build. animateHide plays its
     * shrink animation, and clicks on it go to ControlClickListener variant 10.
     */
    public static FrameLayout backgroundLayout;
    /**
     * The right-hand touch strip under the status bar. setupTopSwipeArea gives it a stored
     * fraction of the width and a height of statusBarHeight. animateHide hands it to
     * SettingsHelper.showView while the panel closes.
     */
    public static CardView swipeTouchCard;
    /**
     * Receives the wallpaper bitmap through an AppListTask. When reading the wallpaper fails, it
     * gets the bundled bg_defalut bitmap instead; the task is started by loadWallpaperBackground
     * or reloadWallpaper.
     */
    public static ImageView backgroundImage;
    /**
     * Built by addMiddlePanel with a range of 0 to 15, starting at the music volume from
     * SettingsHelper. Its progress changes go to BrightnessSetter variant 1.
     */
    public static VerticalSeekBar volumeSeekBar;
    /**
     * Shows a sound icon while the music volume is above 0 and a mute icon at 0. The stored sound
     * color chooses between the dark and white versions of each.
     */
    public static ImageView volumeStateIcon;
    /**
     * Spans the full screen width at statusBarHeight. Both window builds size it the same way.
     */
    public static FrameLayout statusBarLayout;
    /**
     * Static together with windowParams so that the static setSwipeGravity can move the window.
     * recreateView replaces both, and onDestroy removes controlCenterView through whichever
     * manager is current.
     */
    public static WindowManager windowManager;
    public static WindowManager.LayoutParams windowParams;
    /**
     * Pixel size of the default display, read in onServiceConnected and again in recreateView.
     * Nearly every view size is a fraction of screenWidth. Both stay 0 if no WindowManager is
     * returned, and the views sized from them then have zero size.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Root of the overlay, inflated from control_center_layout and added to the window.
     * recreateView replaces it, and onDestroy removes it only while it is still attached.
     */
    public static View controlCenterView;
    public static VerticalSeekBar brightnessBar;
    public static View brightnessPanel;
    /**
     * Built hidden (GONE) by addConnectivityPanel as a large 2x2 panel of airplane, mobile data,
     * wifi and Bluetooth toggles. Clicks on its background go to QuickSettingsClickListener
     * variant 15.
     */
    public static View connectivityPanel;
    // The tiles page of the landscape preview; no build creates it, so it stays null.
    public static View tilesPanel;
    public static Vibrator vibrator;
    /**
     * Its color shows the auto-rotate state read when addMiddlePanel runs. It is dark translucent
     * while auto-rotate is on and takes the stored rotate color while auto-rotate is off.
     */
    public static CardView rotationCard;
    public static CardView settingsCard;
    /**
     * Text in the round badge of the time-out button. updatePanelState writes "15s" through "30m"
     * into it, but only when the system time-out equals one of the seven presets.
     */
    public static TextView timeoutLabel;
    /**
     * Brightness slider of the middle row, with a range of 0 to 255, seeded from
     * Settings.System.SCREEN_BRIGHTNESS. updatePanelState sets its progress again on every call.
     */
    public static VerticalSeekBar brightnessSeekBar;
    public static ImageView brightnessIcon;
    public static ImageView soundIcon;
    public static View soundPanel;
    public static VerticalSeekBar soundBar;
    /**
     * The four toggle cards of the top-left card built by addTopPanel. refreshCardColors recolors
     * the airplane, mobile data and wifi cards from current system state. The Bluetooth card is
     * colored only when addTopPanel builds it.
     */
    public static CardView airplaneCard;
    public static CardView mobileDataCard;
    public static CardView wifiCard;
    public static ImageView wifiIcon;
    public static CardView bluetoothCard;
    public static ImageView bluetoothIcon;
    /**
     * Formatted to show the short day name ("EEE"). registerListeners replaces its text with the
     * title of the first music track whenever the media query returns at least one track.
     */
    public static TextClock dayClock;
    /**
     * Shows the two-digit day of the month ("dd") at 70 sp. A negative top margin pulls it up
     * under dayClock.
     */
    public static TextClock dateClock;
    public static CardView clockCard;
    /**
     * Inflated hidden by addTimeoutPanel into previewLayout. updatePanelState finds the seven
     * preset buttons through it; while it is null, that part is skipped silently.
     */
    public static View timeoutPanel;
    /**
     * Full-size container inside previewLayout that holds the battery row and the four fixed
     * panels. The sub-panels are added to previewLayout after it and draw on top of it.
     */
    public static FrameLayout mainPanel;
    /**
     * Percentage text, battery image and charge bolt of the row built by addBatteryNetworkRow.
     * recreateView fills them from BatteryManager and hides the bolt.
     */
    public static TextView batteryPercentText;
    public static ImageView batteryImage;
    public static ImageView chargeFlashImage;
    /**
     * Cleared and refilled by registerListeners from the MediaStore music query. Each entry keeps
     * only the title and the file path, in cursor order.
     */
    public static final ArrayList<MusicTrack> songList = new ArrayList<>();
    /**
     * Filled only by addSecondaryPanel (indices 0–3) and addSecondTilePanel (indices 4–7). Each panel
     * adds its cards in this order: top-left and top-right of the left card, then top-left and
     * top-right of the right card. populateTilesByWidth and populateTilesByHeight map items
     * onto the cards in the same order and stop at 8.
     */
    public static final ArrayList<CardView> tileViews = new ArrayList<>();
    /**
     * Starts true, and every addBatteryNetworkRow call sets it true again. Nothing in this class
     * sets it false.
     */
    public static boolean isStatusLayoutReady = true;
    /**
     * Receivers created in registerListeners, each a ControlCenterReceiver told apart by the
     * number passed with this service. They are registered there and unregistered together by
     * unregisterReceivers.
     */
    public ControlCenterReceiver connectivityEventReceiver;
    public ControlCenterReceiver airplaneModeReceiver;
    public ControlCenterReceiver wifiStateReceiver;
    public ControlCenterReceiver bluetoothStateReceiver;
    public ControlCenterReceiver volumeReceiver;
    public ControlCenterReceiver screenReceiver;
    public ControlCenterReceiver configurationReceiver;
    public ControlCenterReceiver networkReceiver;
    /**
     * Height of the system status bar in pixels; it sizes the top strips and the notch area. It
     * comes from the platform "status_bar_height" dimension, else from 24 dp rounded up. For
     * example, a density of 2.625 gives ceil(63.0) = 63.
     */
    public int statusBarHeight;
    public FrameLayout swipeHintLayout;
    /**
     * The layoutPreview container of the root view. It is the parent of mainPanel and of the
     * time-out, brightness, volume and connectivity panels, which are added after mainPanel and so
     * draw over it. removeOverlay empties it.
     */
    public FrameLayout previewLayout;
    public ImageView rotationIcon;
    /**
     * Left half of the status strip. Its touch listener is PanelActionRunnable variant 3 after
     * onServiceConnected and variant 1 after recreateView.
     */
    public CardView swipeLeftCard;
    /**
     * Loaded once in onServiceConnected. recreateView reuses it, so the labels that use it keep
     * the same face across rebuilds.
     */
    public Typeface appTypeface;
    /**
     * Battery views of the status strip, looked up in control_center_layout on each build.
     * recreateView writes the bare capacity number, such as "45", into batteryPercentView.
     */
    public TextView batteryPercentView;
    public ImageView chargeElement;
    public ImageView batteryIcon;
    /**
     * Status strip icons and their padding frames. recreateView shows or hides them from
     * isMobileConnected, isWifiConnected and airplaneEnabled.
     */
    public FrameLayout ltePadding;
    public ImageView lteStatusIcon;
    public FrameLayout wifiPadding;
    public ImageView wifiSignalIcon;
    public ImageView airplaneStatusIcon;
    public ImageView songStatusIcon;
    public FrameLayout songLayout;
    /**
     * Set at the end of registerListeners. onDestroy takes a non-null value as the sign that the
     * signal and preference listeners were registered.
     */
    public TelephonyManager telephonyManager;
    public SignalStrengthListener signalStrengthListener;
    /**
     * Boxed flags, false by default. In this class only recreateView reads them, to choose which
     * status strip icons are visible.
     */
    public Boolean airplaneEnabled = false;
    public Boolean isMobileConnected = false;
    public Boolean isWifiConnected = false;
    /**
     * Final receivers, all registered in registerListeners. Variant 0 listens for
     * ACTION_BATTERY_CHANGED, variant 1 for CONNECTIVITY_ACTION, and variant 2 for media button
     * and becoming-noisy broadcasts.
     */
    public final ControlCenterReceiver batteryReceiver = new ControlCenterReceiver(this, 0);
    public final ControlCenterReceiver connectivityChangeReceiver = new ControlCenterReceiver(this, 1);
    public final ControlCenterReceiver mediaButtonReceiver = new ControlCenterReceiver(this, 2);
    /**
     * Applied to windowParams.flags in both onServiceConnected and recreateView, so the first
     * window and every rebuilt one share the same flags.
     */
    public final int windowFlags = 8913704;
    /**
     * Rebuilt on every populateTilesByWidth or populateTilesByHeight call. The item at index i is
     * drawn on tileViews.get(i), and items past index 7 are never shown.
     */
    public final ArrayList<ControlCenterItem> items = new ArrayList<>();
    /**
     * Starts as variant 0 and is replaced by variant 1 in registerListeners just before
     * registration. onDestroy unregisters whichever instance the field holds at that point.
     */
    public SettingsChangeListener prefListener = new SettingsChangeListener(this, 0);

    /**
     * Pulls down the system notification shade. Nothing happens unless EXPAND_STATUS_BAR is
     * granted. The call goes through reflection on the "statusbar" service, and any failure is
     * only logged under the tag "StatusBar".
     */
    public static void expandStatusBar(FloatServiceCenterControl context) {
        if (PermissionHelper.checkPermission(context.getApplicationContext(), "android.permission.EXPAND_STATUS_BAR") == PackageManager.PERMISSION_GRANTED) {
            try {
                Object statusBarService = context.getSystemService("statusbar");
                // The method is looked up by name at run time and invoked on the service object,
                // so a missing method shows up as a caught exception.
                Method expand = Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel");
                expand.invoke(statusBarService);
            } catch (Exception e) {
                Log.e("StatusBar", e.toString());
            }
        }
    }

    // Fills the tile cards with the configured items, sized from the screen width
    public final void populateTilesByWidth() {
        // Every registered card is hidden first. Once the item list is built, the loop below sets
        // every card INVISIBLE, then makes the cards that receive an item VISIBLE.
        for (CardView tile : tileViews) {
            tile.setVisibility(View.GONE);
        }
        // A stored count of -1 selects a default set of four items, of types 2, 1, 3 and 4 in that
        // order. Otherwise the stored items are read with 1-based indices, so a count of 0 leaves
        // items empty.
        int itemCount = ControlCenterPrefs.getItemCount(this);
        items.clear();
        if (itemCount == -1) {
            items.add(new ControlCenterItem(2, this, ""));
            items.add(new ControlCenterItem(1, this, ""));
            items.add(new ControlCenterItem(3, this, ""));
            items.add(new ControlCenterItem(4, this, ""));
        } else {
            for (int index = 1; index <= itemCount; index++) {
                int type = ControlCenterPrefs.getItemType(this, index);
                ControlCenterItem item;
                // Only type 5 items carry a package name, and their icon is later drawn from the
                // installed app. Every other type is created with an empty string.
                if (type != 5) {
                    item = new ControlCenterItem(type, this, "");
                } else {
                    String packageName = ControlCenterPrefs.getItemPackage(this, index);
                    ControlCenterPrefs.getItemName(this, index);
                    // A package that cannot be found is only printed. The item is still created
                    // with that package name and still takes a tile.
                    try {
                        PackageManager packageManager = getPackageManager();
                        packageManager.getApplicationInfo(packageName, 0).loadUnbadgedIcon(packageManager);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    item = new ControlCenterItem(type, this, packageName);
                }
                items.add(item);
            }
        }
        // Base tile size from the width. At 1080 px it is (int)(442.8) = 442, which sets the icon
        // sizes below.
        int size = (int) (screenWidth * 0.41);
        // Every card ends at least INVISIBLE rather than GONE, so unused slots keep their space in
        // the grid. Only cards that receive an item become VISIBLE below.
        for (CardView tile : tileViews) {
            tile.removeAllViews();
            tile.setVisibility(View.INVISIBLE);
        }
        // Stops at the smaller of items.size() and 8, matching the eight cards that
        // addSecondaryPanel and addSecondTilePanel register. With fewer cards registered,
        // tileViews.get would throw.
        for (int index = 0; index < items.size() && index < 8; index++) {
            ControlCenterItem item = items.get(index);
            CardView tile = tileViews.get(index);
            tile.removeAllViews();
            tile.setVisibility(View.VISIBLE);
            // Type 4 uses the stored flash color while AppConfig.flashOn is set, and dark
            // translucent otherwise. A color that fails to parse is ignored, and the card keeps
            // its current color.
            if (item.actionType == 4) {
                try {
                    tile.setCardBackgroundColor(Color.parseColor(AppConfig.flashOn ? ControlCenterPrefs.getFlashColor(this) : "#66000000"));
                } catch (Exception e) {
                }
            }
            // Types 1 to 3 take their stored colors without a try, so a color string that
            // Color.parseColor rejects ends the whole fill. Other types keep the card's current
            // background.
            int type = item.actionType;
            if (type == 3) {
                tile.setCardBackgroundColor(Color.parseColor(ControlCenterPrefs.getThirdTileColor(this)));
            }
            if (type == 2) {
                tile.setCardBackgroundColor(Color.parseColor(ControlCenterPrefs.getSecondTileColor(this)));
            }
            if (type == 1) {
                tile.setCardBackgroundColor(Color.parseColor(ControlCenterPrefs.getFirstTileColor(this)));
            }
            CardView iconCard = new CardView(this, null);
            double tileSize = size;
            // The icon frame is 0.38 of half a tile: 0.38 * 442 / 2 = 83.98, so 83 px square at
            // width 1080.
            int iconSize = (int) (0.38 * tileSize / 2.0);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.CENTER;
            iconCard.setCardBackgroundColor(0);
            iconCard.setElevation(0);
            iconCard.setLayoutParams(iconParams);
            tile.addView(iconCard);
            ImageView iconView = new ImageView(this);
            FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            matchParams.gravity = Gravity.CENTER;
            iconView.setLayoutParams(iconParams);
            iconCard.addView(iconView);
            // A getIconRes of -1 means the item has no bundled icon, so the app's icon is fetched
            // instead. Bundled icons sit in the 83 px square with radius 0. App icons start from
            // 0.7 * 442 = 309.4, giving a (int)(154.7) = 154 px square with radius (int)(77.35) =
            // 77, half the side, so they show as circles.
            if (item.getIconRes() != -1) {
                FrameLayout.LayoutParams resourceParams = new FrameLayout.LayoutParams(iconSize, iconSize);
                resourceParams.gravity = Gravity.CENTER;
                iconCard.setLayoutParams(iconParams);
                iconCard.setRadius((int) (screenWidth * 0.0));
                iconView.setBackgroundResource(item.getIconRes());
            } else {
                double appIconSize = tileSize * 0.7;
                int appSize = (int) (appIconSize / 2.0);
                FrameLayout.LayoutParams appParams = new FrameLayout.LayoutParams(appSize, appSize);
                appParams.gravity = Gravity.CENTER;
                iconCard.setLayoutParams(appParams);
                iconCard.setRadius((int) (appIconSize / 4.0));
                iconView.setLayoutParams(appParams);
                iconView.setBackgroundDrawable(ToolkitHelpers.getAppIcon(this, getPackageManager(), item.packageName));
            }
            // disableTouch runs before the click listener is attached. TileClickListener gets the
            // item, its card and its icon view, with variant 1 for this width-based layout.
            ToolkitHelpers.disableTouch(tile);
            tile.setOnClickListener(new TileClickListener(item, tile, iconView, 1));
        }
    }

    // Fills the tile cards with the configured items, sized from the screen height
    public final void populateTilesByHeight() {
        // Same steps as populateTilesByWidth; only the base size and the listener variant differ.
        for (CardView tile : tileViews) {
            tile.setVisibility(View.GONE);
        }
        int itemCount = ControlCenterPrefs.getItemCount(this);
        items.clear();
        if (itemCount == -1) {
            items.add(new ControlCenterItem(2, this, ""));
            items.add(new ControlCenterItem(1, this, ""));
            items.add(new ControlCenterItem(3, this, ""));
            items.add(new ControlCenterItem(4, this, ""));
        } else {
            for (int index = 1; index <= itemCount; index++) {
                int type = ControlCenterPrefs.getItemType(this, index);
                ControlCenterItem item;
                if (type != 5) {
                    item = new ControlCenterItem(type, this, "");
                } else {
                    String packageName = ControlCenterPrefs.getItemPackage(this, index);
                    ControlCenterPrefs.getItemName(this, index);
                    try {
                        PackageManager packageManager = getPackageManager();
                        packageManager.getApplicationInfo(packageName, 0).loadUnbadgedIcon(packageManager);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    item = new ControlCenterItem(type, this, packageName);
                }
                items.add(item);
            }
        }
        // Base size from the height. At 2340 px it is (int)(994.5) = 994, so the frame for a
        // bundled icon becomes (int)(0.38 * 994 / 2) = 188 px.
        int size = (int) (screenHeight * 0.425);
        for (CardView tile : tileViews) {
            tile.removeAllViews();
            tile.setVisibility(View.INVISIBLE);
        }
        for (int index = 0; index < items.size() && index < 8; index++) {
            ControlCenterItem item = items.get(index);
            CardView tile = tileViews.get(index);
            tile.removeAllViews();
            tile.setVisibility(View.VISIBLE);
            if (item.actionType == 4) {
                try {
                    tile.setCardBackgroundColor(Color.parseColor(AppConfig.flashOn ? ControlCenterPrefs.getFlashColor(this) : "#66000000"));
                } catch (Exception e) {
                }
            }
            int type = item.actionType;
            if (type == 3) {
                tile.setCardBackgroundColor(Color.parseColor(ControlCenterPrefs.getThirdTileColor(this)));
            }
            if (type == 2) {
                tile.setCardBackgroundColor(Color.parseColor(ControlCenterPrefs.getSecondTileColor(this)));
            }
            if (type == 1) {
                tile.setCardBackgroundColor(Color.parseColor(ControlCenterPrefs.getFirstTileColor(this)));
            }
            CardView iconCard = new CardView(this, null);
            double tileSize = size;
            int iconSize = (int) (0.38 * tileSize / 2.0);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.CENTER;
            iconCard.setCardBackgroundColor(0);
            iconCard.setElevation(0);
            iconCard.setLayoutParams(iconParams);
            tile.addView(iconCard);
            ImageView iconView = new ImageView(this);
            FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            matchParams.gravity = Gravity.CENTER;
            iconView.setLayoutParams(iconParams);
            iconCard.addView(iconView);
            if (item.getIconRes() != -1) {
                FrameLayout.LayoutParams resourceParams = new FrameLayout.LayoutParams(iconSize, iconSize);
                resourceParams.gravity = Gravity.CENTER;
                iconCard.setLayoutParams(iconParams);
                iconCard.setRadius((int) (screenWidth * 0.0));
                iconView.setBackgroundResource(item.getIconRes());
            } else {
                double appIconSize = tileSize * 0.7;
                int appSize = (int) (appIconSize / 2.0);
                FrameLayout.LayoutParams appParams = new FrameLayout.LayoutParams(appSize, appSize);
                appParams.gravity = Gravity.CENTER;
                iconCard.setLayoutParams(appParams);
                iconCard.setRadius((int) (appIconSize / 4.0));
                iconView.setLayoutParams(appParams);
                iconView.setBackgroundDrawable(ToolkitHelpers.getAppIcon(this, getPackageManager(), item.packageName));
            }
            ToolkitHelpers.disableTouch(tile);
            // Variant 0 marks the height-based layout; populateTilesByWidth passes 1.
            tile.setOnClickListener(new TileClickListener(item, tile, iconView, 0));
        }
    }

    /**
     * Finds the background image and layout in the given root, hides the layout and starts an
     * AppListTask with the current wallpaper as a bitmap. If any step in the first try throws, the
     * same task runs with the bundled bg_defalut bitmap, and a failure there is only logged.
     */
    public final void loadWallpaperBackground(View controlCenterView) {
        backgroundImage = (ImageView) controlCenterView.findViewById(R.id.bg_imageView);
        try {
            // image background
            backgroundLayout = (FrameLayout) controlCenterView.findViewById(R.id.backgroundLayout);
            // The layout is hidden before the wallpaper is read, so it stays hidden even when the
            // fallback path runs.
            backgroundLayout.setVisibility(View.GONE);
            backgroundLayout.setOnClickListener(new ControlClickListener(this, 10));
            // Any exception while reading or converting the wallpaper sends control to the
            // fallback with the bundled image.
            Bitmap wallpaper_blurImage = ToolkitHelpers.drawableToBitmap(WallpaperManager.getInstance(getApplicationContext()).getDrawable());
            AppListTask task = new AppListTask(backgroundImage, wallpaper_blurImage);
            task.execute();
        } catch (Exception e) {
            try {
                BitmapDrawable mBitmapDrawableDefault = (BitmapDrawable) getApplicationContext().getResources().getDrawable(R.drawable.bg_defalut);
                Bitmap bitmapDefault = mBitmapDrawableDefault.getBitmap();
                AppListTask task = new AppListTask(backgroundImage, bitmapDefault);
                task.execute();
            } catch (Exception error) {
                Log.d("error", error.getMessage());
            }
            e.getMessage();
        }
    }

    /**
     * Recolors the airplane, mobile data and wifi cards of the top panel from current system
     * state. Each toggle has its own try, so a missing card or a bad stored color in one still
     * leaves the others updated. registerListeners and updatePanelState both call it.
     */
    public final void refreshCardColors() {
        // wifi
        String colorString = "#66ffffff";
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Wifi counts as off while disabling or disabled, which shows a black icon on an
            // opaque white card. Any other state, including enabling, shows the normal icon on the
            // stored wifi color.
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                wifiCard.setCardBackgroundColor(Color.parseColor("#ffffffff"));
            } else {
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                String colorWifi = ControlCenterPrefs.getWifiColor(this);
                colorString = colorWifi;
                wifiCard.setCardBackgroundColor(Color.parseColor(colorString));
            }
        } catch (Exception error) {
            error.getMessage();
        }
        // airplane
        try {
            // Airplane mode on shows the stored airplane color; off shows translucent white,
            // "#66ffffff".
            if (ToolkitHelpers.isAirplaneModeOn(getApplicationContext())) {
                String colorAirplane = ControlCenterPrefs.getAirplaneColor(this);
                colorString = colorAirplane;
                airplaneCard.setCardBackgroundColor(Color.parseColor(colorString));
            } else {
                airplaneCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
        }
        // mobile
        try {
            // Mobile data follows the same on and off rule as airplane mode, with the stored
            // mobile color when it is on.
            if (ToolkitHelpers.isMobileDataEnabled(this)) {
                String colorMobile = ControlCenterPrefs.getMobileColor(this);
                colorString = colorMobile;
                mobileDataCard.setCardBackgroundColor(Color.parseColor(colorString));
            } else {
                mobileDataCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the battery and network row inside the given container and sets isStatusLayoutReady. Example:
     * width 1080 gives a 1080 x 108 row at top margin (int)(64.8 + 108) = 172.
     */
    public final void addBatteryNetworkRow(FrameLayout container) {
        // Set before inflating, so the flag is already true if any later step throws.
        isStatusLayoutReady = true;

        // Inflated without a parent, so layout attributes on the XML root are not applied. Every
        // size and margin below is set in code from screenWidth.
        View inflatedView = LayoutInflater.from(this).inflate(R.layout.layout_battery_wifi_network, null);

        container.addView(inflatedView);
        // layout
        FrameLayout layoutContain = (FrameLayout) inflatedView.findViewById(R.id.layoutContain);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.10));
        param.gravity = Gravity.TOP;
        param.topMargin = (int) (screenWidth * 0.06 + screenWidth * 0.1);
        layoutContain.setLayoutParams(param);
        // battery
        FrameLayout layout_contain_battery = (FrameLayout) inflatedView.findViewById(R.id.layout_contain_battery);
        // Battery block of 0.2 x 0.1 of the width, right-aligned with a margin of 0.08 of the
        // width. At width 1080 that is 216 x 108 px with an 86 px margin.
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams((int) (screenWidth * 0.2), (int) (screenWidth * 0.1));
        param1.gravity = Gravity.RIGHT;
        param1.rightMargin = (int) (0.08 * screenWidth);
        layout_contain_battery.setLayoutParams(param1);
        batteryImage = (ImageView) inflatedView.findViewById(R.id.img_battery);
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams((int) (screenWidth * 0.09), ViewGroup.LayoutParams.WRAP_CONTENT);
        param2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        batteryImage.setLayoutParams(param2);
        batteryImage.setImageResource(R.drawable.icenter_battery);
        // icon
        chargeFlashImage = (ImageView) inflatedView.findViewById(R.id.img_flash_charge);
        FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams((int) (screenWidth * 0.048), (int) (screenWidth * 0.048));
        param3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        param3.rightMargin = (int) (screenWidth * 0.024);
        param3.topMargin = (int) (screenWidth * 0.001);
        chargeFlashImage.setLayoutParams(param3);
        chargeFlashImage.setImageResource(R.drawable.thunder);
        // text
        batteryPercentText = (TextView) inflatedView.findViewById(R.id.txt_battery_percen);
        FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        param4.rightMargin = (int) (screenWidth * 0.10);
        batteryPercentText.setLayoutParams(param4);
        // Placeholder text. recreateView overwrites the percentage from BatteryManager right after
        // building.
        batteryPercentText.setText("90%");
        batteryPercentText.setTextColor(Color.WHITE);
        batteryPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        batteryPercentText.setTypeface(appTypeface);
        // network
        LinearLayout layout_contain_network = (LinearLayout) inflatedView.findViewById(R.id.layout_contain_network);
        FrameLayout.LayoutParams param5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (screenWidth * 0.1));
        param5.gravity = Gravity.LEFT;
        param5.leftMargin = (int) (screenWidth * 0.08);
        layout_contain_network.setLayoutParams(param5);
        // signal icon
        signalIcon = (ImageView) inflatedView.findViewById(R.id.img_wave);
        LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams((int) (screenWidth * 0.06), ViewGroup.LayoutParams.WRAP_CONTENT);
        param6.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        signalIcon.setLayoutParams(param6);
        signalIcon.setImageResource(R.drawable.signal);
        // wifi icon
        wifiStatusImage = (ImageView) inflatedView.findViewById(R.id.img_wifi);
        LinearLayout.LayoutParams param14 = new LinearLayout.LayoutParams((int) (screenWidth * 0.045), ViewGroup.LayoutParams.WRAP_CONTENT);
        param14.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        wifiStatusImage.setLayoutParams(param14);
        wifiStatusImage.setImageResource(R.drawable.icenter_wifi);
        wifiStatusImage.setVisibility(View.GONE);
        // network name
        networkNameText = (TextView) inflatedView.findViewById(R.id.txt_name_network);
        LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param7.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        param7.leftMargin = (int) (screenWidth * 0.013);
        param7.rightMargin = (int) (screenWidth * 0.013);
        networkNameText.setLayoutParams(param7);
        // Carrier name from TelephonyManager, or "..." when the service is not available.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        networkNameText.setText(manager != null ? manager.getNetworkOperatorName() : "...");
        networkNameText.setTextColor(Color.WHITE);
        networkNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Loaded from assets on every call and shared by the carrier name and network type labels.
        // A missing asset makes createFromAsset throw out of the method.
        Typeface typefaceIphone6 = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        networkNameText.setLetterSpacing((float) 0.05);
        networkNameText.setTypeface(typefaceIphone6, Typeface.BOLD);
        // network type
        networkTypeText = (TextView) inflatedView.findViewById(R.id.txt_3g_4g);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        networkTypeText.setLayoutParams(params);
        // Starts blank; this method never fills in the network type.
        networkTypeText.setText("");
        networkTypeText.setTextColor(Color.WHITE);
        networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        networkTypeText.setLetterSpacing((float) 0.05);
        networkTypeText.setTypeface(typefaceIphone6, Typeface.BOLD);
    }

    /**
     * Builds the first card row. The left card holds a 2x2 grid of round airplane, mobile data,
     * wifi and Bluetooth toggles, colored from current system state and clicked through
     * ControlClickListener variants 4 to 7. The right card shows the day name and the day of the
     * month and uses variant 8. A long press on the left card goes to FloatLongClickListener
     * variant 2.
     */
    public final void addTopPanel(FrameLayout container) {
        View childView = LayoutInflater.from(this).inflate(R.layout.layout_top1, null);
        container.addView(childView);

        // layout
        FrameLayout layout_top1 = (FrameLayout) childView.findViewById(R.id.layout_top1);
        // The row is 0.42 of the width tall and starts 0.30 of the width from the top, about 453
        // and 324 px at width 1080, just below the battery row.
        FrameLayout.LayoutParams param0 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.42));
        param0.gravity = Gravity.TOP;
        param0.topMargin = (int) (screenWidth * 0.07 + screenWidth * 0.23);
        layout_top1.setLayoutParams(param0);
        CardView cardview1 = (CardView) childView.findViewById(R.id.cardview1);
        // Card elevation is 0.01 of the width (10 px at 1080), while the view's own elevation is
        // 0.
        cardview1.setCardElevation((int) (0.01 * screenWidth));
        cardview1.setElevation((int) (0 * screenWidth));
        cardview1.setUseCompatPadding(false);
        cardview1.setCardBackgroundColor(Color.parseColor("#66000000"));
        cardview1.setRadius((int) (0.07 * screenWidth));
        FrameLayout.LayoutParams paramCardViewLeft = new FrameLayout.LayoutParams((int) (0.40 * screenWidth), (int) (screenWidth * 0.40));
        paramCardViewLeft.gravity = Gravity.LEFT;
        paramCardViewLeft.leftMargin = (int) (0.07 * screenWidth);
        cardview1.setLayoutParams(paramCardViewLeft);
        cardview1.setVisibility(View.VISIBLE);

        // event click
        ToolkitHelpers.disableTouch(cardview1);
        cardview1.setOnLongClickListener(new FloatLongClickListener(2, this));
        // Grid unit of 0.41 of the width, 442 at 1080. Each quadrant is size / 2 = 221, and each
        // toggle is (int)(0.7 * 442 / 2) = 154 px with radius (int)(0.7 * 442 / 4) = 77, so the
        // toggles are round.
        int size = (int) (0.41 * screenWidth);
        // layout1
        FrameLayout layout1 = new FrameLayout(this);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param1.gravity = (Gravity.TOP | Gravity.LEFT);
        layout1.setLayoutParams(param1);
        cardview1.addView(layout1);
        airplaneCard = new CardView(this, null);
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams((int) (0.7 * size / 2), (int) (0.7 * size / 2));
        param2.gravity = Gravity.CENTER;
        // Margins of 0.012 of the width (12 px at 1080) shift each toggle slightly inside its
        // quadrant; the mobile card uses a negative left margin.
        param2.leftMargin = (int) (screenWidth * 0.012);
        param2.topMargin = (int) (screenWidth * 0.012);
        airplaneCard.setLayoutParams(param2);
        layout1.addView(airplaneCard);
        airplaneCard.setRadius((int) (0.7 * size / 4));
        airplaneCard.setElevation(0);
        ImageView imageIcon = new ImageView(this);
        FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams((int) (0.28 * size / 2), (int) (0.28 * size / 2));
        param4.gravity = Gravity.CENTER;
        imageIcon.setLayoutParams(param4);
        imageIcon.setBackgroundResource(R.drawable.icenter_airplane_mode);
        airplaneCard.addView(imageIcon);
        // The state is read once, here. A stored color that fails to parse is swallowed, and the
        // card keeps the CardView default background.
        try {
            if (ToolkitHelpers.isAirplaneModeOn(getApplicationContext())) {
                String color = ControlCenterPrefs.getAirplaneColor(this);
                airplaneCard.setCardBackgroundColor(Color.parseColor(color));
            } else {
                airplaneCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        ToolkitHelpers.disableTouch(airplaneCard);
        airplaneCard.setOnClickListener(new ControlClickListener(this, 4));
        // layout2
        FrameLayout layout2 = new FrameLayout(this);
        FrameLayout.LayoutParams param5 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param5.gravity = (Gravity.TOP | Gravity.RIGHT);
        layout2.setLayoutParams(param5);
        cardview1.addView(layout2);
        mobileDataCard = new CardView(this, null);
        FrameLayout.LayoutParams param6 = new FrameLayout.LayoutParams((int) (0.7 * size / 2), (int) (0.7 * size / 2));
        param6.gravity = Gravity.CENTER;
        param6.leftMargin = -(int) (screenWidth * 0.012);
        param6.topMargin = (int) (screenWidth * 0.012);
        mobileDataCard.setLayoutParams(param6);
        layout2.addView(mobileDataCard);
        mobileDataCard.setRadius((int) (0.7 * size / 4));
        mobileDataCard.setElevation(0);
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams param7 = new FrameLayout.LayoutParams((int) (0.34 * size / 2), (int) (0.34 * size / 2));
        param7.gravity = Gravity.CENTER;
        imageView.setLayoutParams(param7);
        imageView.setBackgroundResource(R.drawable.icenter_signal);
        mobileDataCard.addView(imageView);
        try {
            if (ToolkitHelpers.isMobileDataEnabled(getApplicationContext())) {
                String color = ControlCenterPrefs.getMobileColor(this);
                mobileDataCard.setCardBackgroundColor(Color.parseColor(color));
            } else {
                mobileDataCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
        }
        mobileDataCard.setOnClickListener(new ControlClickListener(this, 5));
        // layout3
        FrameLayout layout3 = new FrameLayout(this);
        FrameLayout.LayoutParams param10 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param10.gravity = (Gravity.BOTTOM | Gravity.LEFT);
        layout3.setLayoutParams(param10);
        cardview1.addView(layout3);
        wifiCard = new CardView(this, null);
        FrameLayout.LayoutParams param8 = new FrameLayout.LayoutParams((int) (0.7 * size / 2), (int) (0.7 * size / 2));
        param8.gravity = Gravity.CENTER;
        param8.leftMargin = (int) (screenWidth * 0.012);
        param8.bottomMargin = (int) (screenWidth * 0.012);
        wifiCard.setLayoutParams(param8);
        layout3.addView(wifiCard);
        wifiCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        wifiCard.setRadius((int) (0.7 * size / 4));
        wifiCard.setElevation(0);
        wifiIcon = new ImageView(this);
        FrameLayout.LayoutParams param9 = new FrameLayout.LayoutParams((int) (0.30 * size / 2), (int) (0.30 * size / 2));
        param9.gravity = Gravity.CENTER;
        wifiIcon.setLayoutParams(param9);
        wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
        wifiCard.addView(wifiIcon);
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Disabled or disabling wifi shows the black icon on translucent white. Any other
            // state shows the normal icon on the stored wifi color.
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                String color = ControlCenterPrefs.getWifiColor(this);
                wifiCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            } else {
                wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                String color = ControlCenterPrefs.getWifiColor(this);
                wifiCard.setCardBackgroundColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.getMessage();
        }

        wifiCard.setOnClickListener(new ControlClickListener(this, 6));

        // layout4
        FrameLayout layout4 = new FrameLayout(this);
        FrameLayout.LayoutParams param15 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param15.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
        layout4.setLayoutParams(param15);
        cardview1.addView(layout4);
        bluetoothCard = new CardView(this, null);
        FrameLayout.LayoutParams param13 = new FrameLayout.LayoutParams((int) (0.7 * size / 2), (int) (0.7 * size / 2));
        param13.gravity = Gravity.CENTER;
        param13.rightMargin = (int) (screenWidth * 0.012);
        param13.bottomMargin = (int) (screenWidth * 0.012);
        bluetoothCard.setLayoutParams(param13);
        layout4.addView(bluetoothCard);
        bluetoothCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        bluetoothCard.setRadius((int) (0.7 * size / 4));
        bluetoothCard.setElevation(0);
        bluetoothIcon = new ImageView(this);
        FrameLayout.LayoutParams param16 = new FrameLayout.LayoutParams((int) (0.30 * size / 2), (int) (0.30 * size / 2));
        param16.gravity = Gravity.CENTER;
        bluetoothIcon.setLayoutParams(param16);
        bluetoothIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
        bluetoothCard.addView(bluetoothIcon);
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null default adapter (no Bluetooth hardware) shows the same as Bluetooth off: a
            // black icon on an opaque white card.
            if (bluetoothAdapter == null) {
                // Device does not support Bluetooth
                bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            } else if (bluetoothAdapter.isEnabled()) {
                String color = ControlCenterPrefs.getBluetoothColor(this);
                bluetoothCard.setCardBackgroundColor(Color.parseColor(color));
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
            } else {
                bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        bluetoothCard.setOnClickListener(new ControlClickListener(this, 7));

        // CardView clock
        clockCard = (CardView) childView.findViewById(R.id.cardview2);
        // The stored calendar color decides the elevation. Exactly "#66000000" gets none, and any
        // other value gets 0.01 of the width (10 px at 1080). The color is parsed without a try,
        // so an invalid value throws out of the method.
        String colorDate = ControlCenterPrefs.getCalendarColor(this);
        if (colorDate.equals("#66000000")) {
            clockCard.setCardElevation((int) (0 * screenWidth));
            clockCard.setElevation((int) (0 * screenWidth));
        } else {
            clockCard.setCardElevation((int) (0.01 * screenWidth));
            clockCard.setElevation((int) (0.01 * screenWidth));
        }
        clockCard.setUseCompatPadding(false);
        clockCard.setCardBackgroundColor(Color.parseColor(colorDate));
        clockCard.setRadius((int) (0.07 * screenWidth));
        FrameLayout.LayoutParams paramCardViewRight = new FrameLayout.LayoutParams((int) (0.4 * screenWidth), (int) (0.4 * screenWidth));
        paramCardViewRight.gravity = Gravity.RIGHT;
        paramCardViewRight.rightMargin = (int) (0.07 * screenWidth);
        clockCard.setLayoutParams(paramCardViewRight);
        ToolkitHelpers.disableTouch(clockCard);
        clockCard.setOnClickListener(new ControlClickListener(this, 8));
        // layoutContainer
        Typeface typefaceIphone6 = Typeface.createFromAsset(this.getAssets(), "font/font_new.ttf");
        // Vertical column of the day name over the date, centered in the clock card and as wide as
        // the grid unit.
        LinearLayout linearLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        clockCard.addView(linearLayout);
        // top
        FrameLayout layoutDay = new FrameLayout(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The gap above the day name is 0.05 of the grid unit, 22 px at width 1080.
        layoutParams2.topMargin = (int) (0.05 * size);
        layoutDay.setLayoutParams(layoutParams2);
        linearLayout.addView(layoutDay);
        // bottom
        FrameLayout layout = new FrameLayout(this);
        // The date frame is fixed at 0.45 of the grid unit (198 px at 1080), giving the 70 sp date
        // a set area below the day name.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (size * 0.45)));
        linearLayout.addView(layout);
        // dayClock
        dayClock = new TextClock(this);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams3.bottomMargin = -(int) (0 * screenWidth);
        dayClock.setLayoutParams(layoutParams3);
        layoutDay.addView(dayClock);
        dayClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        String colorDay = ControlCenterPrefs.getCalendarTopTextColor(this);
        dayClock.setTextColor(Color.parseColor(colorDay));
        // The same pattern is used for 12-hour and 24-hour mode, so the system time format never
        // changes what is shown; setAllCaps upper-cases it.
        dayClock.setFormat12Hour("EEE");
        dayClock.setFormat24Hour("EEE");
        dayClock.setAllCaps(true);
        dayClock.setTypeface(typefaceIphone6, Typeface.BOLD);
        // dateClock
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "font/font_bold.ttf");
        dateClock = new TextClock(this);
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // A negative top margin of 0.06 of the width (-64 px at 1080) pulls the date up toward the
        // day name.
        layoutParams6.topMargin = -(int) (0.06 * screenWidth);
        dateClock.setLayoutParams(layoutParams6);
        layout.addView(dateClock);
        dateClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
        String colorDate2 = ControlCenterPrefs.getCalendarBottomTextColor(this);
        dateClock.setTextColor(Color.parseColor(colorDate2));
        dateClock.setFormat12Hour("dd");
        dateClock.setFormat24Hour("dd");
        dateClock.setAllCaps(true);
        dateClock.setTypeface(typeface, Typeface.BOLD);
    }

    /**
     * Builds the second row. The left card holds the rotation and settings buttons
     * (ControlClickListener variants 1 and 2) above a wide screen time-out button (variant 3,
     * attached to its frame). The right card holds two vertical sliders, brightness 0 to 255 and
     * music volume 0 to 15, each over an icon that reflects its value. Long presses on those icons
     * go to FloatLongClickListener variants 0 and 1.
     */
    public final void addMiddlePanel(FrameLayout container) {
        View childView = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        container.addView(childView);

        // layout
        FrameLayout layout_top1 = (FrameLayout) childView.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams param0 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.42));
        param0.gravity = Gravity.TOP;
        // Placed 0.75 of the width from the top, about 810 px at 1080, below the 0.42-high first
        // row.
        param0.topMargin = (int) (screenWidth * 0.04 + screenWidth * 0.71);
        layout_top1.setLayoutParams(param0);
        CardView cardview1 = (CardView) childView.findViewById(R.id.cardview1);
        cardview1.setCardElevation((int) (0 * screenWidth));
        cardview1.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardview1.setRadius((int) (0.05 * screenWidth));
        FrameLayout.LayoutParams paramCardViewLeft = new FrameLayout.LayoutParams((int) (0.41 * screenWidth), (int) (screenWidth * 0.41));
        paramCardViewLeft.gravity = Gravity.LEFT;
        paramCardViewLeft.leftMargin = (int) (0.07 * screenWidth);
        cardview1.setLayoutParams(paramCardViewLeft);
        int size = (int) (0.41 * screenWidth);
        // layout1
        FrameLayout layout1 = new FrameLayout(this);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param1.gravity = (Gravity.TOP | Gravity.LEFT);
        layout1.setLayoutParams(param1);
        cardview1.addView(layout1);
        rotationCard = new CardView(this, null);
        // Each cell is 0.9 of half the grid unit, (int)(198.9) = 198 px at width 1080, leaving a
        // gap to the next cell.
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams((int) (0.90 * size / 2), (int) (0.90 * size / 2));
        param2.gravity = Gravity.TOP | Gravity.LEFT;
        rotationCard.setLayoutParams(param2);
        layout1.addView(rotationCard);
        rotationCard.setRadius((int) (0.05 * screenWidth));
        rotationCard.setElevation(0);
        rotationIcon = new ImageView(this);
        FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams((int) (0.42 * size / 2), (int) (0.42 * size / 2));
        param4.gravity = Gravity.CENTER;
        rotationIcon.setLayoutParams(param4);

        rotationCard.addView(rotationIcon);
        // default rotation icon
        boolean autoRotate = SettingsHelper.isAutoRotateEnabled(this);
        String colorRotationS = ControlCenterPrefs.getRotateColor(this);
        // Auto-rotate on shows the icenter_rotation_unclock icon on a dark card. Only the locked
        // state (auto-rotate off) uses the stored rotate color.
        if (autoRotate) {
            rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
            rotationCard.setCardBackgroundColor(Color.parseColor("#66000000"));
        } else {
            // While auto-rotate is off, a stored rotate color of exactly "#ffffff" switches to the
            // icenter_rotation_red icon; any other color keeps icenter_rotation.
            if (colorRotationS.equals("#ffffff")) {
                rotationIcon.setBackgroundResource(R.drawable.icenter_rotation_red);
            } else {
                rotationIcon.setBackgroundResource(R.drawable.icenter_rotation);
            }
            rotationCard.setCardBackgroundColor(Color.parseColor(colorRotationS));
        }

        rotationCard.setOnClickListener(new ControlClickListener(this, 1));
        // layout2
        FrameLayout layout2 = new FrameLayout(this);
        FrameLayout.LayoutParams param5 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param5.gravity = (Gravity.TOP | Gravity.RIGHT);
        layout2.setLayoutParams(param5);
        cardview1.addView(layout2);
        settingsCard = new CardView(this, null);
        FrameLayout.LayoutParams param6 = new FrameLayout.LayoutParams((int) (0.9 * size / 2), (int) (0.9 * size / 2));
        param6.gravity = Gravity.TOP | Gravity.RIGHT;
        settingsCard.setLayoutParams(param6);
        layout2.addView(settingsCard);
        settingsCard.setRadius((int) (0.05 * screenWidth));
        settingsCard.setElevation(0);
        String colorSetting = ControlCenterPrefs.getSettingColor(this);
        settingsCard.setCardBackgroundColor(Color.parseColor(colorSetting));
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams param7 = new FrameLayout.LayoutParams((int) (0.40 * size / 2), (int) (0.40 * size / 2));
        param7.gravity = Gravity.CENTER;
        imageView.setLayoutParams(param7);
        settingsCard.addView(imageView);
        imageView.setBackgroundResource(R.drawable.setting);
        ToolkitHelpers.disableTouch(settingsCard);
        settingsCard.setOnClickListener(new ControlClickListener(this, 2));
        // layout3
        FrameLayout layout3 = new FrameLayout(this);
        // The time-out frame spans the whole grid unit and the lower half of the card. Its card is
        // 0.9 of half the unit high, 198 px at width 1080.
        FrameLayout.LayoutParams param10 = new FrameLayout.LayoutParams(size, size / 2);
        param10.gravity = (Gravity.BOTTOM | Gravity.CENTER);
        layout3.setLayoutParams(param10);
        cardview1.addView(layout3);
        CardView timeout = new CardView(this, null);
        FrameLayout.LayoutParams param8 = new FrameLayout.LayoutParams(size, (int) (0.9 * size / 2));
        param8.gravity = Gravity.BOTTOM | Gravity.CENTER;
        timeout.setLayoutParams(param8);
        layout3.addView(timeout);
        timeout.setRadius((int) (0.05 * screenWidth));
        timeout.setElevation(0);
        timeout.setCardBackgroundColor(Color.parseColor("#66000000"));
        // The badge is 0.14 of the width square (151 px at 1080) with radius (int)(0.7 * 442 / 4)
        // = 77, more than half its side, so it draws as a circle.
        CardView imageView2 = new CardView(this, null);
        imageView2.setCardElevation(0);
        imageView2.setCardBackgroundColor(Color.parseColor("#44ffffff"));
        imageView2.setRadius((int) (0.7 * size / 4));

        FrameLayout.LayoutParams param9 = new FrameLayout.LayoutParams((int) (0.14 * screenWidth), (int) (0.14 * screenWidth));
        param9.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        param9.leftMargin = (int) (0.03 * screenWidth);
        imageView2.setLayoutParams(param9);
        timeout.addView(imageView2);
        timeoutLabel = new TextView(this);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.gravity = Gravity.CENTER;
        timeoutLabel.setLayoutParams(layoutParams5);
        imageView2.addView(timeoutLabel);
        // Placeholder until updatePanelState sets the label from the system timeout.
        timeoutLabel.setText("10m");
        timeoutLabel.setSingleLine();
        timeoutLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        timeoutLabel.setTextColor(Color.WHITE);
        timeoutLabel.setTypeface(appTypeface);
        TextView textView4 = new TextView(this);
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        layoutParams6.rightMargin = (int) (0.08 * screenWidth);
        textView4.setLayoutParams(layoutParams6);
        timeout.addView(textView4);
        textView4.setText("Screen\nTime out");
        textView4.setGravity(Gravity.CENTER);
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView4.setTextColor(Color.WHITE);
        textView4.setTypeface(appTypeface);

        // The click listener sits on the surrounding frame, not on the card inside it.
        layout3.setOnClickListener(new ControlClickListener(this, 3));

        // brightness and sound sliders
        CardView cardview2 = (CardView) childView.findViewById(R.id.cardview2);
        cardview2.setCardElevation((int) (0 * screenWidth));
        cardview2.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardview2.setRadius((int) (0.05 * screenWidth));
        FrameLayout.LayoutParams paramCardViewRight1 = new FrameLayout.LayoutParams((int) (0.41 * screenWidth), (int) (0.41 * screenWidth));
        paramCardViewRight1.gravity = Gravity.RIGHT;
        paramCardViewRight1.rightMargin = (int) (0.07 * screenWidth);
        cardview2.setLayoutParams(paramCardViewRight1);
        // Each slider card is 0.9 of half the unit wide and the full unit tall, 198 x 442 px at
        // width 1080; one is aligned left and one right.
        CardView cardview3 = new CardView(this, null);
        FrameLayout.LayoutParams paramCardView3 = new FrameLayout.LayoutParams((int) (0.90 * size / 2), size);
        paramCardView3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        cardview3.setLayoutParams(paramCardView3);
        cardview2.addView(cardview3);
        cardview3.setCardBackgroundColor(Color.parseColor("#66000000"));
        cardview3.setRadius((int) (0.05 * screenWidth));
        cardview3.setElevation(0);
        cardview3.setCardElevation(0);
        LayoutInflater li = LayoutInflater.from(this);
        // Each slider card inflates its own copy of processbar_layout. The two findViewById calls
        // for R.id.verticalSeekBar therefore search separate trees and return different bars.
        final View LayoutProgressBar = li.inflate(R.layout.processbar_layout, null);
        cardview3.addView(LayoutProgressBar);
        brightnessIcon = new ImageView(this);
        FrameLayout.LayoutParams layoutParams21 = new FrameLayout.LayoutParams((int) (0.08 * screenWidth), (int) (0.08 * screenWidth));
        layoutParams21.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams21.bottomMargin = (int) (screenWidth * 0.06);
        brightnessIcon.setLayoutParams(layoutParams21);
        cardview3.addView(brightnessIcon);
        // shared by both sliders
        FrameLayout.LayoutParams seekBarParams = new FrameLayout.LayoutParams((int) (0.90 * size / 2), (int) (1.02 * size));
        brightnessSeekBar = (VerticalSeekBar) LayoutProgressBar.findViewById(R.id.verticalSeekBar);
        // -1 is the fallback when the brightness setting cannot be read.
        int currentBrightness = Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);
        brightnessSeekBar.setProgress(currentBrightness);
        brightnessSeekBar.setMaxValue(255);
        brightnessSeekBar.setBarWidth((int) (0.90 * size / 2));
        brightnessSeekBar.setBarCornerRadius((int) (0.05 * screenWidth));
        brightnessSeekBar.setLayoutParams(seekBarParams);
        String ColorBrightness = ControlCenterPrefs.getBrightnessColor(this);
        brightnessSeekBar.setBarProgressStartColor(Color.parseColor(ColorBrightness));
        brightnessSeekBar.setBarProgressEndColor(Color.parseColor(ColorBrightness));
        Bitmap circleBitmap, areaBitmap;
        Bitmap original = ToolkitHelpers.loadBitmapFromResource(this, R.drawable.icenter_brightness);

        areaBitmap = original;
        circleBitmap = areaBitmap;
        // The icon width scaled by the brightness (0-255). Example: a 96 px wide bitmap at
        // brightness 128 gives 48.
        int circle = (int) (areaBitmap.getWidth() * currentBrightness / 255f);
        // A stored brightness color of exactly "#ffffff" gets the dark circle image; any other
        // color gets the light one.
        if (ColorBrightness.equals("#ffffff")) {
            circleBitmap = ToolkitHelpers.createDarkCircleBitmap(areaBitmap, circle);
        } else {
            circleBitmap = ToolkitHelpers.createLightCircleBitmap(areaBitmap, circle);
        }
        brightnessIcon.setImageBitmap(circleBitmap);

        brightnessIcon.setOnLongClickListener(new FloatLongClickListener(0, this));
        // Presses go to BrightnessSetter variant 0. Progress changes go to BrightnessUpdater,
        // which receives the untouched source bitmap rather than the circle version shown now.
        brightnessSeekBar.setOnPressListener(new BrightnessSetter(this, 0));
        brightnessSeekBar.setOnProgressChangeListener(new BrightnessUpdater(this, original));
        CardView cardview4 = new CardView(this, null);
        FrameLayout.LayoutParams paramCardView4 = new FrameLayout.LayoutParams((int) (0.90 * size / 2), size);
        paramCardView4.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        cardview4.setLayoutParams(paramCardView4);
        cardview4.setCardBackgroundColor(Color.parseColor("#66000000"));
        cardview4.setRadius((int) (0.05 * screenWidth));
        cardview4.setElevation(0);
        cardview4.setCardElevation(0);
        cardview2.addView(cardview4);
        LayoutInflater li2 = LayoutInflater.from(this);
        final View LayoutProgressBar2 = li2.inflate(R.layout.processbar_layout, null);
        cardview4.addView(LayoutProgressBar2);
        volumeSeekBar = (VerticalSeekBar) LayoutProgressBar2.findViewById(R.id.verticalSeekBar);
        volumeSeekBar.setLayoutParams(seekBarParams);
        int getCurrentVolume = SettingsHelper.getMusicVolume(this);
        volumeSeekBar.setMaxValue(15);
        volumeSeekBar.setProgress(getCurrentVolume);
        volumeSeekBar.setBarWidth((int) (0.90 * size / 2));
        volumeSeekBar.setBarCornerRadius((int) (0.05 * screenWidth));
        // Volume progress changes go to BrightnessSetter variant 1, the same class that handles
        // brightness presses with variant 0.
        volumeSeekBar.setOnProgressChangeListener(new BrightnessSetter(this, 1));
        String ColorSound = ControlCenterPrefs.getSoundColor(this);
        volumeSeekBar.setBarProgressStartColor(Color.parseColor(ColorSound));
        volumeSeekBar.setBarProgressEndColor(Color.parseColor(ColorSound));

        volumeStateIcon = new ImageView(this);
        FrameLayout.LayoutParams layoutParams22 = new FrameLayout.LayoutParams((int) (0.08 * screenWidth), (int) (0.08 * screenWidth));
        layoutParams22.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams22.bottomMargin = (int) (screenWidth * 0.06);
        volumeStateIcon.setLayoutParams(layoutParams22);
        cardview4.addView(volumeStateIcon);
        // The volume is read again for the icon: above 0 shows a sound icon, 0 shows a mute icon.
        // A stored sound color of exactly "#ffffff" picks icenter_sound or icenter_mute; any other
        // color picks their white versions.
        int volume = SettingsHelper.getMusicVolume(this);
        if (volume > 0) {
            if (ColorSound.equals("#ffffff")) {
                volumeStateIcon.setBackgroundResource(R.drawable.icenter_sound);
            } else {
                volumeStateIcon.setBackgroundResource(R.drawable.icenter_sound_white);
            }
        } else {
            if (ColorSound.equals("#ffffff")) {
                volumeStateIcon.setBackgroundResource(R.drawable.icenter_mute);
            } else {
                volumeStateIcon.setBackgroundResource(R.drawable.icenter_mute_white);
            }
        }

        volumeStateIcon.setOnLongClickListener(new FloatLongClickListener(1, this));
    }

    /**
     * Builds the first row of configurable tiles: four empty dark cards, registered in tileViews
     * at indices 0 to 3 for the tile fill methods. All four cells use TOP gravity, so each
     * half-card holds one row of two tiles.
     */
    public final void addSecondaryPanel(FrameLayout container) {
        View childView = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        container.addView(childView);

        // layout
        FrameLayout layout_top1 = (FrameLayout) childView.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams param0 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.41));
        param0.gravity = Gravity.TOP;
        // Placed 1.20 of the width from the top, about 1296 px at width 1080.
        param0.topMargin = (int) (screenWidth * 0.01 + screenWidth * 1.19);
        layout_top1.setLayoutParams(param0);
        CardView cardview1 = (CardView) childView.findViewById(R.id.cardview1);
        cardview1.setCardElevation((int) (0 * screenWidth));
        cardview1.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardview1.setRadius((int) (0.05 * screenWidth));
        FrameLayout.LayoutParams paramCardViewLeft = new FrameLayout.LayoutParams((int) (0.41 * screenWidth), (int) (screenWidth * 0.41));
        paramCardViewLeft.gravity = Gravity.LEFT;
        paramCardViewLeft.leftMargin = (int) (0.07 * screenWidth);
        cardview1.setLayoutParams(paramCardViewLeft);
        // This row uses 0.42 of the width as its unit (453 at 1080), so its cards are (int)(0.9 *
        // 453 / 2) = 203 px. The tile fill methods size icons from 0.41.
        int size = (int) (0.42 * screenWidth);
        // layout1
        FrameLayout layout1 = new FrameLayout(this);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param1.gravity = (Gravity.TOP | Gravity.LEFT);
        layout1.setLayoutParams(param1);
        cardview1.addView(layout1);
        CardView cardView4 = new CardView(this, null);
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams((int) (0.90 * size / 2), (int) (0.90 * size / 2));
        param2.gravity = Gravity.TOP | Gravity.LEFT;
        cardView4.setLayoutParams(param2);
        layout1.addView(cardView4);
        cardView4.setRadius((int) (0.05 * screenWidth));
        cardView4.setElevation(0);
        cardView4.setCardBackgroundColor(Color.parseColor("#77000000"));
        tileViews.add(cardView4);

        // layout2
        FrameLayout layout2 = new FrameLayout(this);
        FrameLayout.LayoutParams param5 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param5.gravity = (Gravity.TOP | Gravity.RIGHT);
        layout2.setLayoutParams(param5);
        cardview1.addView(layout2);
        CardView cardView5 = new CardView(this, null);
        FrameLayout.LayoutParams param6 = new FrameLayout.LayoutParams((int) (0.9 * size / 2), (int) (0.9 * size / 2));
        param6.gravity = Gravity.TOP | Gravity.RIGHT;
        cardView5.setLayoutParams(param6);
        layout2.addView(cardView5);
        cardView5.setRadius((int) (0.05 * screenWidth));
        cardView5.setElevation(0);
        cardView5.setCardBackgroundColor(Color.parseColor("#77000000"));
        tileViews.add(cardView5);
        CardView cardview2 = (CardView) childView.findViewById(R.id.cardview2);
        cardview2.setCardElevation((int) (0 * screenWidth));
        cardview2.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardview2.setRadius((int) (0.05 * screenWidth));
        FrameLayout.LayoutParams paramCardViewRight1 = new FrameLayout.LayoutParams((int) (0.41 * screenWidth), (int) (0.41 * screenWidth));
        paramCardViewRight1.gravity = Gravity.RIGHT;
        paramCardViewRight1.rightMargin = (int) (0.07 * screenWidth);
        cardview2.setLayoutParams(paramCardViewRight1);
        // layout3
        FrameLayout layout3 = new FrameLayout(this);
        FrameLayout.LayoutParams param10 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param10.gravity = (Gravity.TOP | Gravity.LEFT);
        layout3.setLayoutParams(param10);
        cardview2.addView(layout3);
        CardView cardView1 = new CardView(this, null);
        FrameLayout.LayoutParams paramCardView3 = new FrameLayout.LayoutParams((int) (0.90 * size / 2), (int) (0.90 * size / 2));
        paramCardView3.gravity = Gravity.TOP | Gravity.LEFT;
        cardView1.setLayoutParams(paramCardView3);
        layout3.addView(cardView1);
        cardView1.setRadius((int) (0.05 * screenWidth));
        cardView1.setElevation(0);
        cardView1.setCardBackgroundColor(Color.parseColor("#77000000"));
        tileViews.add(cardView1);
        // layout4
        FrameLayout layout4 = new FrameLayout(this);
        FrameLayout.LayoutParams param15 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param15.gravity = (Gravity.TOP | Gravity.RIGHT);
        layout4.setLayoutParams(param15);
        cardview2.addView(layout4);
        CardView cardView2 = new CardView(this, null);
        FrameLayout.LayoutParams param13 = new FrameLayout.LayoutParams((int) (0.9 * size / 2), (int) (0.9 * size / 2));
        param13.gravity = Gravity.TOP | Gravity.RIGHT;
        cardView2.setLayoutParams(param13);
        layout4.addView(cardView2);
        cardView2.setRadius((int) (0.05 * screenWidth));
        cardView2.setElevation(0);
        cardView2.setCardBackgroundColor(Color.parseColor("#77000000"));
        tileViews.add(cardView2);
    }

    /**
     * Builds the second row of configurable tiles the same way, appending four more cards at
     * tileViews indices 4 to 7. It must run after addSecondaryPanel for that order to hold.
     */
    public final void addSecondTilePanel(FrameLayout container) {
        View childView = LayoutInflater.from(this).inflate(R.layout.layout_top2, null);
        container.addView(childView);

        // layout
        FrameLayout layout_top1 = (FrameLayout) childView.findViewById(R.id.layout_top1);
        // The row is only half a grid unit tall, (int)(1080 * 0.41 / 2) = 221 px at width 1080.
        FrameLayout.LayoutParams param0 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.41 / 2));
        param0.gravity = Gravity.TOP;
        double width = screenWidth;
        // The row's top sits one row height above 1.635 of the width. At 1080 that is 1765.8 - 221
        // = 1544.8, so 1544 px.
        param0.topMargin = (int) (width * 0 + (width * 1.635 - (int) (width * 0.41 / 2)));
        layout_top1.setLayoutParams(param0);
        CardView cardview1 = (CardView) childView.findViewById(R.id.cardview1);
        cardview1.setCardElevation((int) (0 * screenWidth));
        cardview1.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardview1.setRadius((int) (0.05 * screenWidth));
        FrameLayout.LayoutParams paramCardViewLeft = new FrameLayout.LayoutParams((int) (0.41 * screenWidth), (int) (screenWidth * 0.41));
        paramCardViewLeft.gravity = Gravity.LEFT;
        paramCardViewLeft.leftMargin = (int) (0.07 * screenWidth);
        cardview1.setLayoutParams(paramCardViewLeft);
        // Back to the 0.41 unit, so these cards are 198 px at width 1080, a little smaller than
        // the 203 px cards of the row above.
        int size = (int) (0.41 * screenWidth);
        // layout1
        FrameLayout layout1 = new FrameLayout(this);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param1.gravity = (Gravity.TOP | Gravity.LEFT);
        layout1.setLayoutParams(param1);
        cardview1.addView(layout1);
        CardView cardView4 = new CardView(this, null);
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams((int) (0.90 * size / 2), (int) (0.90 * size / 2));
        param2.gravity = Gravity.TOP | Gravity.LEFT;
        cardView4.setLayoutParams(param2);
        layout1.addView(cardView4);
        cardView4.setRadius((int) (0.05 * screenWidth));
        cardView4.setElevation(0);
        cardView4.setCardBackgroundColor(Color.parseColor("#77000000"));
        tileViews.add(cardView4);

        // layout2
        FrameLayout layout2 = new FrameLayout(this);
        FrameLayout.LayoutParams param5 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param5.gravity = (Gravity.TOP | Gravity.RIGHT);
        layout2.setLayoutParams(param5);
        cardview1.addView(layout2);
        CardView cardView5 = new CardView(this, null);
        FrameLayout.LayoutParams param6 = new FrameLayout.LayoutParams((int) (0.9 * size / 2), (int) (0.9 * size / 2));
        param6.gravity = Gravity.TOP | Gravity.RIGHT;
        cardView5.setLayoutParams(param6);
        layout2.addView(cardView5);
        cardView5.setRadius((int) (0.05 * screenWidth));
        cardView5.setElevation(0);
        cardView5.setCardBackgroundColor(Color.parseColor("#77000000"));
        tileViews.add(cardView5);
        CardView cardview2 = (CardView) childView.findViewById(R.id.cardview2);
        cardview2.setCardElevation((int) (0 * screenWidth));
        cardview2.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardview2.setRadius((int) (0.05 * screenWidth));
        FrameLayout.LayoutParams paramCardViewRight1 = new FrameLayout.LayoutParams((int) (0.41 * screenWidth), (int) (0.41 * screenWidth));
        paramCardViewRight1.gravity = Gravity.RIGHT;
        paramCardViewRight1.rightMargin = (int) (0.07 * screenWidth);
        cardview2.setLayoutParams(paramCardViewRight1);
        // layout3
        FrameLayout layout3 = new FrameLayout(this);
        FrameLayout.LayoutParams param10 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param10.gravity = (Gravity.TOP | Gravity.LEFT);
        layout3.setLayoutParams(param10);
        cardview2.addView(layout3);
        CardView cardView1 = new CardView(this, null);
        FrameLayout.LayoutParams paramCardView3 = new FrameLayout.LayoutParams((int) (0.90 * size / 2), (int) (0.90 * size / 2));
        paramCardView3.gravity = Gravity.TOP | Gravity.LEFT;
        cardView1.setLayoutParams(paramCardView3);
        layout3.addView(cardView1);
        cardView1.setRadius((int) (0.05 * screenWidth));
        cardView1.setElevation(0);
        cardView1.setCardBackgroundColor(Color.parseColor("#77000000"));
        tileViews.add(cardView1);
        // layout4
        FrameLayout layout4 = new FrameLayout(this);
        FrameLayout.LayoutParams param15 = new FrameLayout.LayoutParams(size / 2, size / 2);
        param15.gravity = (Gravity.TOP | Gravity.RIGHT);
        layout4.setLayoutParams(param15);
        cardview2.addView(layout4);
        CardView cardView2 = new CardView(this, null);
        FrameLayout.LayoutParams param13 = new FrameLayout.LayoutParams((int) (0.9 * size / 2), (int) (0.9 * size / 2));
        param13.gravity = Gravity.TOP | Gravity.RIGHT;
        cardView2.setLayoutParams(param13);
        layout4.addView(cardView2);
        cardView2.setRadius((int) (0.05 * screenWidth));
        cardView2.setElevation(0);
        cardView2.setCardBackgroundColor(Color.parseColor("#77000000"));

        tileViews.add(cardView2);
    }

    /**
     * Builds the overlay when the system connects the service, and the order matters. The window
     * is added before setupTopSwipeArea, whose setSwipeGravity updates that window's layout. The
     * panels are built before addConnectivityPanel and registerListeners, which recolor, sync and
     * fill the views the panels create.
     */
    @Override
    public final void onServiceConnected() {
        setTheme(R.style.AppTheme);
        // The screen size comes from the default display's metrics; every later size derives from
        // it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager displayWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (displayWindowManager != null) {
            displayWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        Resources resources = getResources();
        int statusBarHeightResourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(statusBarHeightResourceId);
        } else {
            statusBarHeight = (int) Math.ceil(24 * resources.getDisplayMetrics().density);
        }
        Log.d("statusBarHeight", statusBarHeight + "");

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // A fresh params object with top-left gravity, wrap-content size, translucent pixels and
        // the shared windowFlags.
        windowParams = new WindowManager.LayoutParams();
        windowParams.y = 0;

        // Windows of this type are added through an accessibility service's own WindowManager and
        // need no overlay permission.
        windowParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.flags = windowFlags;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.TRANSLUCENT;
        appTypeface = Typeface.createFromAsset(this.getAssets(), "font/sf_pro_display_semibold.ttf");
        controlCenterView = LayoutInflater.from(this).inflate(R.layout.control_center_layout, null);
        FrameLayout layoutNotch = (FrameLayout) controlCenterView.findViewById(R.id.notch_view);
        // The notch width is statusBarHeight * 676 / 131 in integer math, and the left margin
        // centers it. A 63 px bar gives 42588 / 131 = 325 px wide and (1080 - 325) / 2 = 377 px in
        // at width 1080.
        FrameLayout.LayoutParams paramsNotch = new FrameLayout.LayoutParams(statusBarHeight * 676 / 131, statusBarHeight);
        paramsNotch.leftMargin = (screenWidth - statusBarHeight * 676 / 131) / 2;
        layoutNotch.setLayoutParams(paramsNotch);
        ltePadding = (FrameLayout) controlCenterView.findViewById(R.id.padding_lte);
        lteStatusIcon = (ImageView) controlCenterView.findViewById(R.id.status_lte);
        wifiPadding = (FrameLayout) controlCenterView.findViewById(R.id.padding_wifi);
        wifiSignalIcon = (ImageView) controlCenterView.findViewById(R.id.status_wifi);
        airplaneStatusIcon = (ImageView) controlCenterView.findViewById(R.id.status_airplane_mode);
        songStatusIcon = (ImageView) controlCenterView.findViewById(R.id.status_song);
        songLayout = (FrameLayout) controlCenterView.findViewById(R.id.padding_song);
        // battery
        batteryPercentView = (TextView) controlCenterView.findViewById(R.id.txt_battery_percent);
        chargeElement = (ImageView) controlCenterView.findViewById(R.id.element_charge);
        batteryIcon = (ImageView) controlCenterView.findViewById(R.id.element_battery);
        // layout
        swipeLeftCard = (CardView) controlCenterView.findViewById(R.id.layout_top_swip_touch_left);
        // Half the screen width, at status bar height.
        FrameLayout.LayoutParams paramsSwipeLeftCardView = new FrameLayout.LayoutParams((int) (0.5f * screenWidth), statusBarHeight);
        paramsSwipeLeftCardView.gravity = Gravity.LEFT | Gravity.TOP;
        swipeLeftCard.setLayoutParams(paramsSwipeLeftCardView);
        statusBarLayout = (FrameLayout) controlCenterView.findViewById(R.id.status_bar);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (1.0f * screenWidth), statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarLayout.setLayoutParams(params);
        // The left strip's touch listener is PanelActionRunnable variant 3 here; recreateView
        // installs variant 1 instead.
        PanelActionRunnable panelActionRunnable1 = new PanelActionRunnable(this, this, 3);
        swipeLeftCard.setOnTouchListener(panelActionRunnable1);
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 on, the window may extend into the display cutout area, which is set
            // through CutoutHelper.
            CutoutHelper.setShortEdgesCutoutMode(windowParams);
        }
        controlCenterView.setSystemUiVisibility(5894);
        try {
            // A failed addView is swallowed, and building then continues on a view tree that is
            // not in any window.
            windowManager.addView(controlCenterView, windowParams);
        } catch (Exception e) {
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // loadWallpaperBackground and setupTopSwipeArea run only after addView, because
        // setSwipeGravity calls updateViewLayout on this view.
        loadWallpaperBackground(controlCenterView);
        setupTopSwipeArea(controlCenterView);
        // body
        previewLayout = (FrameLayout) controlCenterView.findViewById(R.id.layoutPreview);
        // mainPanel fills previewLayout. The fixed panels are stacked inside it by their top
        // margins, each a fraction of the width.
        mainPanel = new FrameLayout(this);
        FrameLayout.LayoutParams paramsPreview = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainPanel.setLayoutParams(paramsPreview);
        previewLayout.addView(mainPanel);
        addBatteryNetworkRow(mainPanel);
        // Cleared after the battery row and before the two tile rows. The eight new cards take
        // indices 0 to 7, and cards of an earlier build are dropped.
        tileViews.clear();
        addTopPanel(mainPanel);
        addMiddlePanel(mainPanel);
        addSecondaryPanel(mainPanel);
        addSecondTilePanel(mainPanel);
        // The timeout panel must exist before updatePanelState runs further down, because that
        // method reads its buttons through timeoutPanel.
        addTimeoutPanel(previewLayout);
        // Added after the time-out panel, so these panels draw above it in previewLayout.
        ToolkitHelpers.addBrightnessPanel(this, previewLayout, screenWidth, screenHeight);
        ToolkitHelpers.addVolumePanel(this, previewLayout, screenWidth, screenHeight);

        addConnectivityPanel();
        // Must come last: it recolors the cards, syncs the time-out panel and fills the tiles, all
        // of which use the views built above.
        registerListeners();
    }

    /**
     * Builds the hidden large connectivity panel, a 0.8-width square card with a 2x2 grid. Each
     * cell is a vertical column of a round toggle, a name label and a status label. The toggles
     * and status labels are stored in ToolkitHelpers static fields and clicked through
     * QuickSettingsClickListener variants 16 to 19.
     */
    public final void addConnectivityPanel() {
        // large wifi / mobile / bluetooth panel
        connectivityPanel = LayoutInflater.from(this).inflate(R.layout.wifi_mobile_bluetooth_large, null);
        CardView wifi_mobile_parent = (CardView) connectivityPanel.findViewById(R.id.cardView1);
        wifi_mobile_parent.setCardElevation((int) (0 * screenWidth));
        wifi_mobile_parent.setCardBackgroundColor(Color.parseColor("#77000000"));
        wifi_mobile_parent.setRadius((int) (0.10 * screenWidth));
        // A square of 0.8 of the width: 864 px at 1080, with corner radius 108 and quadrants of
        // 432.
        FrameLayout.LayoutParams paramCardViewLeftQ = new FrameLayout.LayoutParams((int) (0.8 * screenWidth), (int) (screenWidth * 0.8));
        paramCardViewLeftQ.gravity = Gravity.CENTER;
        wifi_mobile_parent.setLayoutParams(paramCardViewLeftQ);
        previewLayout.addView(connectivityPanel);
        connectivityPanel.setVisibility(View.GONE);
        connectivityPanel.setOnClickListener(new QuickSettingsClickListener(this, 15));
        // layout1
        FrameLayout layout1 = new FrameLayout(this);
        FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(paramCardViewLeftQ.width / 2, paramCardViewLeftQ.width / 2);
        param1.gravity = (Gravity.TOP | Gravity.LEFT);
        layout1.setLayoutParams(param1);
        wifi_mobile_parent.addView(layout1);
        // container airplane mode
        LinearLayout layout_airplane = new LinearLayout(this);
        FrameLayout.LayoutParams param100 = new FrameLayout.LayoutParams(param1.width, param1.width);
        layout_airplane.setLayoutParams(param100);
        layout1.addView(layout_airplane);
        // Gravity is set after setLayoutParams on the same params object, so it still applies at
        // the next layout pass.
        param100.gravity = Gravity.CENTER;
        layout_airplane.setGravity(Gravity.CENTER);
        layout_airplane.setOrientation(LinearLayout.VERTICAL);

        // ToolkitHelpers.brightnessCard holds the airplane toggle of this panel (variant 16).
        // volumeCard holds mobile data (17), wifiCard holds wifi (18), and sliderCard holds
        // bluetooth (19).
        ToolkitHelpers.brightnessCard = new CardView(this, null);
        // Toggles are (int)(0.4 * 864 / 2) = 172 px with radius (int)(0.7 * 864 / 4) = 151, well
        // over half the side, so they draw as circles. Icons are (int)(0.18 * 864 / 2) = 77 px.
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams((int) (0.4 * paramCardViewLeftQ.width / 2), (int) (0.4 * paramCardViewLeftQ.width / 2));
        param2.gravity = Gravity.CENTER;
        param2.leftMargin = (int) (screenWidth * 0.012);
        param2.topMargin = (int) (screenWidth * 0.012);
        ToolkitHelpers.brightnessCard.setLayoutParams(param2);
        layout_airplane.addView(ToolkitHelpers.brightnessCard);
        ToolkitHelpers.brightnessCard.setRadius((int) (0.7 * paramCardViewLeftQ.width / 4));
        ToolkitHelpers.brightnessCard.setElevation(0);
        ImageView imageIcon = new ImageView(this);
        FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams((int) (0.18 * paramCardViewLeftQ.width / 2), (int) (0.18 * paramCardViewLeftQ.width / 2));
        param4.gravity = Gravity.CENTER;
        imageIcon.setLayoutParams(param4);
        imageIcon.setBackgroundResource(R.drawable.icenter_airplane_mode);
        ToolkitHelpers.brightnessCard.addView(imageIcon);
        try {
            // Same color rule as in addTopPanel: the stored airplane color when on, "#66ffffff"
            // when off.
            if (ToolkitHelpers.isAirplaneModeOn(this)) {
                String color = ControlCenterPrefs.getAirplaneColor(this);
                ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor(color));
            } else {
                ToolkitHelpers.brightnessCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        ToolkitHelpers.disableTouch(ToolkitHelpers.brightnessCard);
        ToolkitHelpers.brightnessCard.setOnClickListener(new QuickSettingsClickListener(this, 16));
        TextView textView = new TextView(this);
        FrameLayout.LayoutParams layoutParams12 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams12.gravity = Gravity.CENTER;
        layoutParams12.topMargin = (int) (screenWidth * 0.02);
        textView.setLayoutParams(layoutParams12);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.WHITE);
        textView.setText("Airplane Mode");
        layout_airplane.addView(textView);

        ToolkitHelpers.airplaneStatusText = new TextView(this);
        FrameLayout.LayoutParams layoutStatusAirplane = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutStatusAirplane.gravity = Gravity.CENTER;
        layoutStatusAirplane.setMargins(0, (int) (screenWidth * 0.01), 0, 0);
        ToolkitHelpers.airplaneStatusText.setLayoutParams(layoutStatusAirplane);
        ToolkitHelpers.airplaneStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ToolkitHelpers.airplaneStatusText.setTextColor(Color.WHITE);
        // Status labels start as "Off" here, whatever state the toggles were colored from; this
        // method does not change them.
        ToolkitHelpers.airplaneStatusText.setText("Off");
        layout_airplane.addView(ToolkitHelpers.airplaneStatusText);
        // layout2
        FrameLayout layout2 = new FrameLayout(this);
        FrameLayout.LayoutParams param5 = new FrameLayout.LayoutParams(paramCardViewLeftQ.width / 2, paramCardViewLeftQ.width / 2);
        param5.gravity = (Gravity.TOP | Gravity.RIGHT);
        layout2.setLayoutParams(param5);
        wifi_mobile_parent.addView(layout2);
        // container mobile data
        LinearLayout layout_volume = new LinearLayout(this);
        FrameLayout.LayoutParams param200 = new FrameLayout.LayoutParams(param1.width, param1.width);
        layout_volume.setLayoutParams(param200);
        layout2.addView(layout_volume);
        param100.gravity = Gravity.CENTER;
        layout_volume.setGravity(Gravity.CENTER);
        layout_volume.setOrientation(LinearLayout.VERTICAL);

        ToolkitHelpers.volumeCard = new CardView(this, null);
        FrameLayout.LayoutParams param200b = new FrameLayout.LayoutParams((int) (0.4 * paramCardViewLeftQ.width / 2), (int) (0.4 * paramCardViewLeftQ.width / 2));
        param200b.gravity = Gravity.CENTER;
        ToolkitHelpers.volumeCard.setLayoutParams(param200b);
        layout_volume.addView(ToolkitHelpers.volumeCard);
        ToolkitHelpers.volumeCard.setRadius((int) (0.7 * paramCardViewLeftQ.width / 4));
        ToolkitHelpers.volumeCard.setElevation(0);
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams param7 = new FrameLayout.LayoutParams((int) (0.18 * paramCardViewLeftQ.width / 2), (int) (0.18 * paramCardViewLeftQ.width / 2));
        param7.gravity = Gravity.CENTER;
        imageView.setLayoutParams(param7);
        imageView.setBackgroundResource(R.drawable.icenter_signal);
        ToolkitHelpers.volumeCard.addView(imageView);
        try {
            if (ToolkitHelpers.isMobileDataEnabled(this)) {
                String colorMobile = ControlCenterPrefs.getMobileColor(this);
                ToolkitHelpers.volumeCard.setCardBackgroundColor(Color.parseColor(colorMobile));
            } else {
                ToolkitHelpers.volumeCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } catch (Exception e) {
        }
        ToolkitHelpers.volumeCard.setOnClickListener(new QuickSettingsClickListener(this, 17));
        TextView textViewPl = new TextView(this);
        FrameLayout.LayoutParams layoutMobileText = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutMobileText.gravity = Gravity.CENTER;
        layoutMobileText.topMargin = (int) (screenWidth * 0.02);
        textViewPl.setLayoutParams(layoutMobileText);
        textViewPl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textViewPl.setTextColor(Color.WHITE);
        textViewPl.setText("Mobile data");
        layout_volume.addView(textViewPl);

        ToolkitHelpers.volumeLabel = new TextView(this);
        FrameLayout.LayoutParams layout_mobile_status_data = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_mobile_status_data.gravity = Gravity.CENTER;
        layout_mobile_status_data.setMargins(0, (int) (screenWidth * 0.01), 0, 0);
        ToolkitHelpers.volumeLabel.setLayoutParams(layout_mobile_status_data);
        ToolkitHelpers.volumeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ToolkitHelpers.volumeLabel.setTextColor(Color.WHITE);
        ToolkitHelpers.volumeLabel.setText("Off");
        layout_volume.addView(ToolkitHelpers.volumeLabel);
        // layout3
        FrameLayout layout3 = new FrameLayout(this);
        FrameLayout.LayoutParams param10 = new FrameLayout.LayoutParams(paramCardViewLeftQ.width / 2, paramCardViewLeftQ.width / 2);
        param10.gravity = (Gravity.BOTTOM | Gravity.LEFT);
        layout3.setLayoutParams(param10);
        wifi_mobile_parent.addView(layout3);
        LinearLayout layout_wifi = new LinearLayout(this);
        FrameLayout.LayoutParams param300a = new FrameLayout.LayoutParams(param1.width, param1.width);
        param300a.gravity = Gravity.CENTER;
        layout_wifi.setLayoutParams(param300a);
        layout3.addView(layout_wifi);
        layout_wifi.setGravity(Gravity.CENTER);
        layout_wifi.setOrientation(LinearLayout.VERTICAL);

        ToolkitHelpers.wifiCard = new CardView(this, null);
        FrameLayout.LayoutParams param300b = new FrameLayout.LayoutParams((int) (0.4 * paramCardViewLeftQ.width / 2), (int) (0.4 * paramCardViewLeftQ.width / 2));
        param300b.gravity = Gravity.CENTER;
        ToolkitHelpers.wifiCard.setLayoutParams(param300b);
        layout_wifi.addView(ToolkitHelpers.wifiCard);
        ToolkitHelpers.wifiCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        ToolkitHelpers.wifiCard.setRadius((int) (0.7 * paramCardViewLeftQ.width / 4));
        ToolkitHelpers.wifiCard.setElevation(0);
        ToolkitHelpers.wifiIcon = new ImageView(this);
        FrameLayout.LayoutParams param300c = new FrameLayout.LayoutParams((int) (0.18 * paramCardViewLeftQ.width / 2), (int) (0.18 * paramCardViewLeftQ.width / 2));
        param300c.gravity = Gravity.CENTER;
        ToolkitHelpers.wifiIcon.setLayoutParams(param300c);
        ToolkitHelpers.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
        ToolkitHelpers.wifiCard.addView(ToolkitHelpers.wifiIcon);
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Wifi that is disabled or disabling shows the black icon on opaque white; any other
            // state shows the stored wifi color.
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
                ToolkitHelpers.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                String color = ControlCenterPrefs.getWifiColor(this);
                ToolkitHelpers.wifiCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                ToolkitHelpers.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                String color = ControlCenterPrefs.getWifiColor(this);
                ToolkitHelpers.wifiCard.setCardBackgroundColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        ToolkitHelpers.wifiCard.setOnClickListener(new QuickSettingsClickListener(this, 18));
        TextView textViewWifi = new TextView(this);
        FrameLayout.LayoutParams layoutParams18 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams18.gravity = Gravity.CENTER;
        layoutParams18.topMargin = (int) (screenWidth * 0.02);
        textViewWifi.setLayoutParams(layoutParams18);
        textViewWifi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textViewWifi.setTextColor(Color.WHITE);
        textViewWifi.setText("Wi-Fi");
        layout_wifi.addView(textViewWifi);
        ToolkitHelpers.wifiStatus = new TextView(this);
        FrameLayout.LayoutParams layoutParams19 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams19.gravity = Gravity.CENTER;
        layoutParams19.setMargins(0, (int) (screenWidth * 0.01), 0, 0);
        ToolkitHelpers.wifiStatus.setLayoutParams(layoutParams19);
        ToolkitHelpers.wifiStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ToolkitHelpers.wifiStatus.setTextColor(Color.WHITE);
        ToolkitHelpers.wifiStatus.setText("Off");
        layout_wifi.addView(ToolkitHelpers.wifiStatus);
        // layout4
        FrameLayout layout4 = new FrameLayout(this);
        FrameLayout.LayoutParams param15 = new FrameLayout.LayoutParams(paramCardViewLeftQ.width / 2, paramCardViewLeftQ.width / 2);
        param15.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
        layout4.setLayoutParams(param15);
        wifi_mobile_parent.addView(layout4);
        LinearLayout layout_bluetooth = new LinearLayout(this);
        FrameLayout.LayoutParams param400a = new FrameLayout.LayoutParams(param1.width, param1.width);
        layout_bluetooth.setLayoutParams(param400a);
        layout4.addView(layout_bluetooth);
        param400a.gravity = Gravity.CENTER;
        layout_bluetooth.setGravity(Gravity.CENTER);
        layout_bluetooth.setOrientation(LinearLayout.VERTICAL);
        ToolkitHelpers.sliderCard = new CardView(this, null);
        FrameLayout.LayoutParams param400b = new FrameLayout.LayoutParams((int) (0.4 * paramCardViewLeftQ.width / 2), (int) (0.4 * paramCardViewLeftQ.width / 2));
        param400b.gravity = Gravity.CENTER;
        ToolkitHelpers.sliderCard.setLayoutParams(param400b);
        layout_bluetooth.addView(ToolkitHelpers.sliderCard);
        ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
        ToolkitHelpers.sliderCard.setRadius((int) (0.7 * paramCardViewLeftQ.width / 4));
        ToolkitHelpers.sliderCard.setElevation(0);
        ToolkitHelpers.volumeIcon = new ImageView(this);
        FrameLayout.LayoutParams param400c = new FrameLayout.LayoutParams((int) (0.18 * paramCardViewLeftQ.width / 2), (int) (0.18 * paramCardViewLeftQ.width / 2));
        param400c.gravity = Gravity.CENTER;
        ToolkitHelpers.volumeIcon.setLayoutParams(param400c);
        ToolkitHelpers.volumeIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
        ToolkitHelpers.sliderCard.addView(ToolkitHelpers.volumeIcon);
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // No adapter and a disabled adapter are treated alike; only an enabled adapter uses
            // the stored Bluetooth color.
            if (bluetoothAdapter == null) {
                // Device does not support Bluetooth
                ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                ToolkitHelpers.volumeIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            } else if (bluetoothAdapter.isEnabled()) {
                String color = ControlCenterPrefs.getBluetoothColor(this);
                ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor(color));
                ToolkitHelpers.volumeIcon.setImageResource(R.drawable.icenter_bluetooth);
            } else {
                // Bluetooth is not enabled
                ToolkitHelpers.sliderCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                ToolkitHelpers.volumeIcon.setImageResource(R.drawable.icenter_bluetooth_black);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        ToolkitHelpers.sliderCard.setOnClickListener(new QuickSettingsClickListener(this, 19));

        TextView textViewBluetooth = new TextView(this);
        FrameLayout.LayoutParams layoutParams20 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams20.gravity = Gravity.CENTER;
        layoutParams20.topMargin = (int) (screenWidth * 0.02);
        textViewBluetooth.setLayoutParams(layoutParams20);
        textViewBluetooth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textViewBluetooth.setTextColor(Color.WHITE);
        textViewBluetooth.setText("Bluetooth");
        layout_bluetooth.addView(textViewBluetooth);

        ToolkitHelpers.extraLabel = new TextView(this);
        FrameLayout.LayoutParams layoutParams21 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams21.gravity = Gravity.CENTER;
        layoutParams21.setMargins(0, (int) (screenWidth * 0.01), 0, 0);
        ToolkitHelpers.extraLabel.setLayoutParams(layoutParams21);
        ToolkitHelpers.extraLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ToolkitHelpers.extraLabel.setTextColor(Color.WHITE);
        ToolkitHelpers.extraLabel.setText("Off");
        layout_bluetooth.addView(ToolkitHelpers.extraLabel);
    }

    /**
     * Registers eleven broadcast receivers, then refreshes the cards and loads the music list. It
     * then syncs the panel state, starts listening for preference changes and fills the tiles. It
     * also shows the swipe hint on the first run and starts signal strength updates. It needs all
     * panel views to exist, and recreateView does not call it again.
     */
    public final void registerListeners() {
        IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is registered three times in this method, for variants 1, 7 and 6,
        // so each such broadcast reaches all three receivers.
        registerReceiver(connectivityChangeReceiver, connectivityIntentFilter);

        networkReceiver = new ControlCenterReceiver(this, 7);
        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkIntentFilter);
        configurationReceiver = new ControlCenterReceiver(this, 5);
        IntentFilter configurationFilter = new IntentFilter("android.intent.action.CONFIGURATION_CHANGED");
        registerReceiver(configurationReceiver, configurationFilter);

        IntentFilter mediaButtonIntentFilter = new IntentFilter();
        mediaButtonIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mediaButtonIntentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);

        // Variant 2 receives both ACTION_AUDIO_BECOMING_NOISY and ACTION_MEDIA_BUTTON.
        registerReceiver(this.mediaButtonReceiver, mediaButtonIntentFilter);
        screenReceiver = new ControlCenterReceiver(this, 8);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(screenReceiver, filter);
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so variant 0 also receives the last
        // battery state as soon as it is registered.
        registerReceiver(this.batteryReceiver, batteryFilter);
        connectivityEventReceiver = new ControlCenterReceiver(this, 6);
        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityEventReceiver, connectivityFilter);
        airplaneModeReceiver = new ControlCenterReceiver(this, 3);
        IntentFilter airplaneModeFilter = new IntentFilter("android.intent.action.AIRPLANE_MODE");
        registerReceiver(airplaneModeReceiver, airplaneModeFilter);
        wifiStateReceiver = new ControlCenterReceiver(this, 10);
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(wifiStateReceiver, wifiFilter);
        bluetoothStateReceiver = new ControlCenterReceiver(this, 4);
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, bluetoothFilter);
        volumeReceiver = new ControlCenterReceiver(this, 9);
        IntentFilter volumeFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, volumeFilter);
        // Needs the top panel cards to exist. Each recolor is guarded, so running it earlier would
        // only skip the colors.
        refreshCardColors();
        // song list
        try {
            songList.clear();
            String[] STAR = {MediaStore.Files.FileColumns._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};
            // Reads only rows flagged as music, in no set order. A null cursor or a failing query
            // lands in the catch and leaves songList empty or partly filled.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STAR, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
            while (cursor.moveToNext()) {
                String idMusic = cursor.getString(0);
                String nameArtist = cursor.getString(1);
                String nameMusic = cursor.getString(2);
                String PathMusic = cursor.getString(3);
                String displayName = cursor.getString(4);
                String durationMusicString = cursor.getString(5);
                MusicTrack musicInfo = new MusicTrack(nameMusic, PathMusic);
                songList.add(musicInfo);
            }
            cursor.close();
            // With at least one track, the day name clock shows the first track's title instead of
            // the day name.
            if (songList.size() > 0) {
                dayClock.setText(songList.get(0).title);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Syncs the time-out buttons and the brightness bar; updatePanelState also runs
        // refreshCardColors again itself.
        updatePanelState();
        // The listener is replaced before it is registered, so the instance registered here is the
        // one onDestroy later unregisters.
        prefListener = new SettingsChangeListener(this, 1);
        new ControlCenterPrefs(this);
        ControlCenterPrefs.prefs.registerOnSharedPreferenceChangeListener(prefListener);
        // Tiles are filled with the width-based layout, here and in recreateView.
        populateTilesByWidth();
        swipeHintLayout = (FrameLayout) controlCenterView.findViewById(R.id.layout_dir);
        ImageView swipeDownIcon = new ImageView(this);
        FrameLayout.LayoutParams param14 = new FrameLayout.LayoutParams((int) (0.17 * screenWidth), (int) (0.17 * screenWidth));
        param14.gravity = Gravity.TOP | Gravity.RIGHT;
        param14.rightMargin = (int) (0.2 * screenWidth);
        param14.topMargin = (int) (screenWidth * 0.02);
        swipeDownIcon.setLayoutParams(param14);
        swipeDownIcon.setBackgroundResource(R.drawable.swipe_down);
        // The hint is neither enabled nor clickable, so it does not take clicks.
        swipeHintLayout.setEnabled(false);
        swipeHintLayout.addView(swipeDownIcon);
        swipeHintLayout.setClickable(false);
        // prefs is loaded from the "control_center" file only while it is still null.
        if (ControlCenterPrefs.prefs == null) {
            ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
        }
        ControlCenterPrefs.prefs.edit();
        // "first_install" defaults to true, so the hint shows on the first connection only. The
        // flag is written false just below, and apply saves it in the background.
        if (ControlCenterPrefs.prefs.getBoolean("first_install", true)) {
            // first launch shows the swipe hint
            swipeHintLayout.setVisibility(View.VISIBLE);
        } else {
            swipeHintLayout.setVisibility(View.GONE);
        }
        if (ControlCenterPrefs.prefs == null) {
            ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditor = ControlCenterPrefs.prefs.edit();
        prefsEditor.putBoolean("first_install", false);
        prefsEditor.apply();
        // Must stay after the preference listener setup, because onDestroy unregisters
        // prefListener only when telephonyManager is non-null.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        signalStrengthListener = new SignalStrengthListener(this);
        // Signal strength updates come through SignalStrengthListener from here on, until
        // onDestroy listens with LISTEN_NONE.
        telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // The superclass call is made after all setup.
        super.onServiceConnected();
    }

    /**
     * Accessibility events are not used; the overlay never reacts to them.
     */
    @Override
    public final void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public final void onCreate() {
        // Nothing extra happens at creation; all setup waits for onServiceConnected.
        super.onCreate();
    }

    /**
     * The receivers are unregistered after super.onDestroy, then the signal and settings
     * listeners and the window added in onServiceConnected are removed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        // A non-null telephonyManager means registerListeners reached its end, so both listeners
        // were registered and can be removed.
        if (telephonyManager != null) {
            telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE);
            ControlCenterPrefs.prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        }
        // The root is removed only while it is still attached, so a failed addView or an earlier
        // removal does not reach removeView.
        if (controlCenterView != null && controlCenterView.isAttachedToWindow()) {
            windowManager.removeView(controlCenterView);
        }
    }

    /**
     * Plays the shrink animation on the background layout, and FloatAnimationListener variant 0
     * handles its end. It also shows the top swipe strip again through SettingsHelper.showView.
     */
    public final void animateHide() {
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_animation_tosmall_control_center);
        backgroundLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new FloatAnimationListener(0, this));
        SettingsHelper.showView(this, swipeTouchCard);
    }

    // Closes the panel so that the write-settings screen opened next is not covered.
    public final void requestWriteSettings() {
        animateHide();
    }

    // A sub-panel (brightness or volume) was just shown: the toggles, time-out and sliders are synced.
    public final void onPanelShown() {
        updatePanelState();
    }

    // Drops the built panels before a rebuild; the caller removes the window itself.
    public final void removeOverlay() {
        if (previewLayout != null) {
            previewLayout.removeAllViews();
        }
    }

    /**
     * Sizes the right-hand swipe strip from stored settings. The width is the stored fraction of
     * the screen width (0.3 gives 324 px at 1080), and the height is statusBarHeight; the color
     * and alpha are stored too. Touches go to PanelActionRunnable variant 0, and the stored
     * position moves the window left or right.
     */
    public final void setupTopSwipeArea(View controlCenterView) {
        swipeTouchCard = (CardView) controlCenterView.findViewById(R.id.layout_top_swip_touch);
        float f1 = ControlCenterPrefs.getWidthSizeTop(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (screenWidth * f1),
                statusBarHeight
        );
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        swipeTouchCard.setLayoutParams(params);
        String colorTop = ControlCenterPrefs.getTopColor(this);
        // Parsed without a try, so an invalid stored top color throws out of the method.
        swipeTouchCard.setCardBackgroundColor(Color.parseColor(colorTop));
        float f2 = ControlCenterPrefs.getAlphaSizeTop(this);
        swipeTouchCard.setAlpha(f2);
        PanelActionRunnable panelActionRunnable = new PanelActionRunnable(this, this, 0);
        swipeTouchCard.setOnTouchListener(panelActionRunnable);
        String setTop = ControlCenterPrefs.getChangePosition(this);
        setSwipeGravity(setTop);
    }

    /**
     * Moves the whole overlay window, not only the strip. "left" and "right" set top-left or
     * top-right gravity and apply it with updateViewLayout. Any other string changes nothing, and
     * a null position throws a NullPointerException from the switch.
     */
    public static void setSwipeGravity(String position) {
        switch (position) {
            case "left":
                windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                windowManager.updateViewLayout(controlCenterView, windowParams);
                break;
            case "right":
                windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
                windowManager.updateViewLayout(controlCenterView, windowParams);
                break;
        }
    }

    /**
     * Builds the hidden time-out chooser with seven preset buttons, from 15 s to 30 min. All
     * buttons are reset to the unselected drawable, and only the one whose seconds equal the
     * current system time-out is marked; a value such as 45 s marks none. The current value is
     * also saved with ControlCenterPrefs.setTimeOut.
     */
    public final void addTimeoutPanel(FrameLayout container) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        timeoutPanel = layoutInflater.inflate(R.layout.layout_time_out_setting, null);
        container.addView(timeoutPanel);
        // Clicks on the panel outside the buttons go to ControlClickListener variant 9.
        timeoutPanel.setVisibility(View.GONE);
        timeoutPanel.setOnClickListener(new ControlClickListener(this, 9));
        LinearLayout bnt_15s = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_15s);
        LinearLayout bnt_30s = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_30s);
        LinearLayout bnt_1m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_1m);
        LinearLayout bnt_2m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_2m);
        LinearLayout bnt_5m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_5m);
        LinearLayout bnt_10m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_10m);
        LinearLayout bnt_30m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_30m);
        bnt_15s.setBackgroundResource(R.drawable.home_button_time_out);
        bnt_30s.setBackgroundResource(R.drawable.home_button_time_out);
        bnt_1m.setBackgroundResource(R.drawable.home_button_time_out);
        bnt_2m.setBackgroundResource(R.drawable.home_button_time_out);
        bnt_5m.setBackgroundResource(R.drawable.home_button_time_out);
        bnt_10m.setBackgroundResource(R.drawable.home_button_time_out);
        bnt_30m.setBackgroundResource(R.drawable.home_button_time_out);
        int time_out = ToolkitHelpers.getScreenTimeoutSeconds(getApplicationContext());
        ControlCenterPrefs.setTimeOut(getApplicationContext(), time_out);
        // Preset seconds are 15, 30, 60, 120, 300, 600 and 1800.
        if (time_out == 15) {
            bnt_15s.setBackgroundResource(R.drawable.home_button_select);
        }
        if (time_out == 30) {
            bnt_30s.setBackgroundResource(R.drawable.home_button_select);
        }
        if (time_out == 60) {
            bnt_1m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (time_out == 60 * 2) {
            bnt_2m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (time_out == 60 * 5) {
            bnt_5m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (time_out == 60 * 10) {
            bnt_10m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (time_out == 60 * 30) {
            bnt_30m.setBackgroundResource(R.drawable.home_button_select);
        }
        // Every listener gets all seven buttons, and the variants run in reverse: 0 for 30 min up
        // to 6 for 15 s.
        bnt_30m.setOnClickListener(new TimeoutButtonClickListener(this, bnt_15s, bnt_30s, bnt_1m, bnt_2m, bnt_5m, bnt_10m, bnt_30m, 0));
        bnt_10m.setOnClickListener(new TimeoutButtonClickListener(this, bnt_15s, bnt_30s, bnt_1m, bnt_2m, bnt_5m, bnt_10m, bnt_30m, 1));
        bnt_5m.setOnClickListener(new TimeoutButtonClickListener(this, bnt_15s, bnt_30s, bnt_1m, bnt_2m, bnt_5m, bnt_10m, bnt_30m, 2));
        bnt_2m.setOnClickListener(new TimeoutButtonClickListener(this, bnt_15s, bnt_30s, bnt_1m, bnt_2m, bnt_5m, bnt_10m, bnt_30m, 3));
        bnt_1m.setOnClickListener(new TimeoutButtonClickListener(this, bnt_15s, bnt_30s, bnt_1m, bnt_2m, bnt_5m, bnt_10m, bnt_30m, 4));
        bnt_30s.setOnClickListener(new TimeoutButtonClickListener(this, bnt_15s, bnt_30s, bnt_1m, bnt_2m, bnt_5m, bnt_10m, bnt_30m, 5));
        bnt_15s.setOnClickListener(new TimeoutButtonClickListener(this, bnt_15s, bnt_30s, bnt_1m, bnt_2m, bnt_5m, bnt_10m, bnt_30m, 6));
    }

    /**
     * Unregisters the receivers when the system interrupts the service; onDestroy calls
     * unregisterReceivers again later.
     */
    @Override
    public final void onInterrupt() {
        unregisterReceivers();
    }

    /**
     * One try covers all eleven calls. If any call throws, for example because it runs a second time
     * after onInterrupt and onDestroy, the receivers after it in the list stay registered.
     */
    public final void unregisterReceivers() {
        try {
            unregisterReceiver(connectivityChangeReceiver);
            unregisterReceiver(networkReceiver);
            unregisterReceiver(configurationReceiver);
            unregisterReceiver(volumeReceiver);
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(connectivityEventReceiver);
            unregisterReceiver(airplaneModeReceiver);
            unregisterReceiver(wifiStateReceiver);
            unregisterReceiver(bluetoothStateReceiver);
            unregisterReceiver(screenReceiver);
            unregisterReceiver(mediaButtonReceiver);
        } catch (Exception error) {
            error.getMessage();
        }
    }

    /**
     * Restarts the background image task with the current wallpaper, reusing the existing
     * backgroundImage. If reading fails, it uses bg_defalut and shows a short toast. The fallback
     * has no try of its own, so a failure there propagates.
     */
    public final void reloadWallpaper() {
        try {
            Bitmap wallpaper_blurImage = ToolkitHelpers.drawableToBitmap(WallpaperManager.getInstance(getApplicationContext()).getDrawable());
            AppListTask task = new AppListTask(backgroundImage, wallpaper_blurImage);
            task.execute();
        } catch (Exception e) {
            BitmapDrawable mBitmapDrawableDefault = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_defalut);
            Bitmap bitmapDefault = mBitmapDrawableDefault.getBitmap();
            AppListTask defalut_task = new AppListTask(backgroundImage, bitmapDefault);
            defalut_task.execute();
            Toast.makeText(this, "Feature don't work on Android 13", Toast.LENGTH_SHORT).show();
            e.getMessage();
        }
    }

    /**
     * Syncs the panel with current settings. It recolors the toggle cards, marks the time-out
     * preset that matches the system value and sets timeoutLabel, then moves the brightness bar to
     * the current brightness. Each part has its own try, so a null timeoutPanel or bar only skips
     * that part.
     */
    public final void updatePanelState() {
        refreshCardColors();
        try {
            LinearLayout bnt_15s = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_15s);
            LinearLayout bnt_30s = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_30s);
            LinearLayout bnt_1m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_1m);
            LinearLayout bnt_2m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_2m);
            LinearLayout bnt_5m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_5m);
            LinearLayout bnt_10m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_10m);
            LinearLayout bnt_30m = (LinearLayout) timeoutPanel.findViewById(R.id.bnt_30m);
            bnt_15s.setBackgroundResource(R.drawable.home_button_time_out);
            bnt_30s.setBackgroundResource(R.drawable.home_button_time_out);
            bnt_1m.setBackgroundResource(R.drawable.home_button_time_out);
            bnt_2m.setBackgroundResource(R.drawable.home_button_time_out);
            bnt_5m.setBackgroundResource(R.drawable.home_button_time_out);
            bnt_10m.setBackgroundResource(R.drawable.home_button_time_out);
            bnt_30m.setBackgroundResource(R.drawable.home_button_time_out);
            int time_out = ToolkitHelpers.getScreenTimeoutSeconds(getApplicationContext());
            ControlCenterPrefs.setTimeOut(getApplicationContext(), time_out);
            // The label changes only on an exact preset match. Any other value leaves its previous
            // text, which on the first call is the "10m" set in addMiddlePanel.
            if (time_out == 15) {
                bnt_15s.setBackgroundResource(R.drawable.home_button_select);
                timeoutLabel.setText("15s");
            }
            if (time_out == 30) {
                bnt_30s.setBackgroundResource(R.drawable.home_button_select);
                timeoutLabel.setText("30s");
            }
            if (time_out == 60) {
                bnt_1m.setBackgroundResource(R.drawable.home_button_select);
                timeoutLabel.setText("1m");
            }
            if (time_out == 60 * 2) {
                bnt_2m.setBackgroundResource(R.drawable.home_button_select);
                timeoutLabel.setText("2m");
            }
            if (time_out == 60 * 5) {
                bnt_5m.setBackgroundResource(R.drawable.home_button_select);
                timeoutLabel.setText("5m");
            }
            if (time_out == 60 * 10) {
                bnt_10m.setBackgroundResource(R.drawable.home_button_select);
                timeoutLabel.setText("10m");
            }
            if (time_out == 60 * 30) {
                bnt_30m.setBackgroundResource(R.drawable.home_button_select);
                timeoutLabel.setText("30m");
            }
        } catch (Exception e) {
        }
        // -1 is passed through when the setting cannot be read.
        try {
            int currentBrightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, -1);
            brightnessSeekBar.setProgress(currentBrightness);
        } catch (Exception error) {
        }
    }

    /**
     * Rebuilds the whole overlay in a new window: it removes the old root, measures the screen
     * again and repeats the build steps of onServiceConnected. Unlike that method, it keeps
     * statusBarHeight and appTypeface and installs variant 1 on the left strip. It fills the
     * battery views from BatteryManager, sets the status strip icons from the connection flags,
     * and registers no receivers or listeners.
     */
    public final void recreateView() {
        setTheme(R.style.AppTheme);
        // The old root is removed before a new one is inflated, so the rebuilt overlay does not
        // stack on the old one.
        if (controlCenterView != null) {
            windowManager.removeView(controlCenterView);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager displayWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (displayWindowManager != null) {
            displayWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }

        // Fresh window params with the same settings as the first build.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        windowParams.y = 0;

        windowParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.flags = windowFlags;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.TRANSLUCENT;
        controlCenterView = LayoutInflater.from(this).inflate(R.layout.control_center_layout, null);
        FrameLayout layoutNotch = (FrameLayout) controlCenterView.findViewById(R.id.notch_view);
        FrameLayout.LayoutParams paramsNotch = new FrameLayout.LayoutParams(statusBarHeight * 676 / 131, statusBarHeight);
        paramsNotch.leftMargin = (screenWidth - statusBarHeight * 676 / 131) / 2;
        layoutNotch.setLayoutParams(paramsNotch);
        // Made visible here; onServiceConnected leaves its visibility to the layout.
        layoutNotch.setVisibility(View.VISIBLE);
        ltePadding = (FrameLayout) controlCenterView.findViewById(R.id.padding_lte);
        lteStatusIcon = (ImageView) controlCenterView.findViewById(R.id.status_lte);
        wifiPadding = (FrameLayout) controlCenterView.findViewById(R.id.padding_wifi);
        wifiSignalIcon = (ImageView) controlCenterView.findViewById(R.id.status_wifi);
        airplaneStatusIcon = (ImageView) controlCenterView.findViewById(R.id.status_airplane_mode);
        songStatusIcon = (ImageView) controlCenterView.findViewById(R.id.status_song);
        songLayout = (FrameLayout) controlCenterView.findViewById(R.id.padding_song);
        // battery
        batteryPercentView = (TextView) controlCenterView.findViewById(R.id.txt_battery_percent);
        batteryIcon = (ImageView) controlCenterView.findViewById(R.id.element_battery);
        chargeElement = (ImageView) controlCenterView.findViewById(R.id.element_charge);
        // layout
        swipeLeftCard = (CardView) controlCenterView.findViewById(R.id.layout_top_swip_touch_left);
        FrameLayout.LayoutParams paramsSwipeLeftCardView = new FrameLayout.LayoutParams((int) (0.5f * screenWidth), statusBarHeight);
        paramsSwipeLeftCardView.gravity = Gravity.LEFT | Gravity.TOP;
        swipeLeftCard.setLayoutParams(paramsSwipeLeftCardView);
        statusBarLayout = (FrameLayout) controlCenterView.findViewById(R.id.status_bar);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (1.0f * screenWidth), statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarLayout.setLayoutParams(params);
        // Variant 1 for the left strip, where onServiceConnected uses 3.
        PanelActionRunnable panelActionRunnable1 = new PanelActionRunnable(this, this, 1);
        swipeLeftCard.setOnTouchListener(panelActionRunnable1);
        controlCenterView.setSystemUiVisibility(5894);
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutHelper.setShortEdgesCutoutMode(windowParams);
        }
        try {
            windowManager.addView(controlCenterView, windowParams);
        } catch (Exception e) {
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        loadWallpaperBackground(controlCenterView);
        setupTopSwipeArea(controlCenterView);
        // body
        previewLayout = (FrameLayout) controlCenterView.findViewById(R.id.layoutPreview);
        mainPanel = new FrameLayout(this);
        FrameLayout.LayoutParams paramsPreview = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainPanel.setLayoutParams(paramsPreview);
        previewLayout.addView(mainPanel);
        addBatteryNetworkRow(mainPanel);
        // Cleared before the tile rows, so the new cards take indices 0 to 7 again.
        tileViews.clear();
        addTopPanel(mainPanel);
        addMiddlePanel(mainPanel);
        addSecondaryPanel(mainPanel);
        addSecondTilePanel(mainPanel);
        addTimeoutPanel(previewLayout);
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        // Capacity as a percentage; both percentage texts and both battery images are set from it
        // here.
        int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        batteryPercentView.setText("" + batteryLevel);
        batteryPercentText.setText(batteryLevel + "%");
        // Both charge indicators are hidden on every rebuild, regardless of charging state.
        chargeFlashImage.setVisibility(View.GONE);
        chargeElement.setVisibility(View.GONE);
        int level = batteryLevel;
        // The first matching threshold wins. Below 20 gives the 20 images and 20 to 39 gives the
        // 30 images. Then there is one step per ten, up to 90 to 99 for the 90 images, and 100 or
        // more gives the 100 images. For example, 45 gives pin_40 and bat_40.
        if (level < 20) {
            batteryImage.setImageResource(R.drawable.pin_20);
            batteryIcon.setImageResource(R.drawable.bat_20);
        } else if (level < 40) {
            batteryImage.setImageResource(R.drawable.pin_30);
            batteryIcon.setImageResource(R.drawable.bat_30);
        } else if (level < 50) {
            batteryImage.setImageResource(R.drawable.pin_40);
            batteryIcon.setImageResource(R.drawable.bat_40);
        } else if (level < 60) {
            batteryImage.setImageResource(R.drawable.pin_50);
            batteryIcon.setImageResource(R.drawable.bat_50);
        } else if (level < 70) {
            batteryImage.setImageResource(R.drawable.pin_60);
            batteryIcon.setImageResource(R.drawable.bat_60);
        } else if (level < 80) {
            batteryImage.setImageResource(R.drawable.pin_70);
            batteryIcon.setImageResource(R.drawable.bat_70);
        } else if (level < 90) {
            batteryImage.setImageResource(R.drawable.pin_80);
            batteryIcon.setImageResource(R.drawable.bat_80);
        } else if (level < 100) {
            batteryImage.setImageResource(R.drawable.pin_90);
            batteryIcon.setImageResource(R.drawable.bat_90);
        } else {
            batteryImage.setImageResource(R.drawable.pin_100);
            batteryIcon.setImageResource(R.drawable.bat_100);
        }
        ToolkitHelpers.addBrightnessPanel(this, previewLayout, screenWidth, screenHeight);
        ToolkitHelpers.addVolumePanel(this, previewLayout, screenWidth, screenHeight);
        addConnectivityPanel();
        // Runs after the time-out panel and the sliders exist, so the time-out label and the
        // brightness bar are synced.
        updatePanelState();

        populateTilesByWidth();
        // The mobile and wifi icons are set first. The airplane branch below hides them again, so
        // it has to stay last.
        if (isMobileConnected == true) {
            ltePadding.setVisibility(View.VISIBLE);
            lteStatusIcon.setVisibility(View.VISIBLE);
        } else {
            ltePadding.setVisibility(View.GONE);
            lteStatusIcon.setVisibility(View.GONE);
        }
        // wifi
        if (isWifiConnected == true) {
            wifiPadding.setVisibility(View.VISIBLE);
            wifiSignalIcon.setVisibility(View.VISIBLE);
        } else {
            wifiPadding.setVisibility(View.GONE);
            wifiSignalIcon.setVisibility(View.GONE);
        }
        // airplane mode hides the other status icons
        if (airplaneEnabled == true) {
            // Airplane mode shows only the airplane icon and hides the song, mobile and wifi
            // icons. With airplane mode off, the song icon is shown, and the mobile and wifi icons
            // keep what the checks above set.
            airplaneStatusIcon.setVisibility(View.VISIBLE);
            songLayout.setVisibility(View.GONE);
            songStatusIcon.setVisibility(View.GONE);
            ltePadding.setVisibility(View.GONE);
            lteStatusIcon.setVisibility(View.GONE);
            wifiPadding.setVisibility(View.GONE);
            wifiSignalIcon.setVisibility(View.GONE);
        } else {
            airplaneStatusIcon.setVisibility(View.GONE);
            songLayout.setVisibility(View.VISIBLE);
            songStatusIcon.setVisibility(View.VISIBLE);
        }
    }
}
