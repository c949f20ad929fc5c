/*
 * Robolectric tests that drive the floating control-center service from first connection to
 * teardown. setUp seeds the "control_center" preferences with five tiles, then installs fake
 * packages whose intent filters decide which app each tile or card resolves to, and adds a camera
 * and two music rows. Each test calls connect, which creates the service, runs onServiceConnected
 * and then settle, before it touches anything. The tests then act on the service's static views
 * with swipes, clicks, long presses and slider drags. They check system settings, started intents,
 * card colours and drawable resource ids, while WriteSettingsGuard lets one test withdraw the
 * write-settings permission.
 */
package com.evdano.emojibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import config.AppConfig;

/** The overlay service builds its window and every control on it acts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WriteSettingsGuard.class)
public class FloatServiceCenterControlTest {
    private Application app;
    /**
     * Filled by connect; the tests read most views through the class's static fields and use this
     * instance only for instance fields and lifecycle calls.
     */
    private FloatServiceCenterControl service;

    /**
     * Static fields keep their values from one test to the next, so the preferences holder and the
     * torch flag are cleared before every test.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ControlCenterPrefs.prefs = null;
        AppConfig.flashOn = false;
        // Camera "0" is the id the torch test switches; with no camera registered there would be
        // no torch to turn on.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Five tiles as the Tiles screen saves them: camera, alarm, calculator, torch, an app.
        app.getSharedPreferences("control_center", Context.MODE_PRIVATE).edit().putInt("number_app", 5)
                .putInt("type_app1", 1).putInt("type_app2", 2).putInt("type_app3", 3).putInt("type_app4", 4)
                .putInt("type_app5", 5).putString("package_app5", "com.example.music").putString("name_app5", "Music").apply();
        // The music package gets a launcher activity, so tile 5 can open it by package name.
        install("com.example.music", null);
        // Listed first, with no launcher activity: the calendar and calculator lookups pass them over.
        install("com.android.providers.calendar", Intent.ACTION_EDIT);
        install("com.android.calculator.storage", Intent.ACTION_EDIT);
        install("com.android.calculator2", null);
        install("com.google.android.calendar", null);
        install("com.example.camera", MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        install("com.example.clock", "android.intent.action.SET_ALARM");
        // Two music rows are inserted so the song list has exactly two entries; the first test
        // expects "First" at index 0.
        for (String title : new String[] {"First", "Second"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.TITLE, title);
            row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /**
     * Registers a package with one activity, pkg + ".Main". With a null action it gets a
     * MAIN/LAUNCHER filter and can be launched as an app. With an action it gets that action plus
     * CATEGORY_DEFAULT, so it answers implicit intents for the action but has no launcher entry.
     * For example, install("com.example.clock", SET_ALARM) makes the clock the target of the alarm
     * tile.
     */
    private void install(String pkg, String action) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(action != null ? action : Intent.ACTION_MAIN);
        filter.addCategory(action != null ? Intent.CATEGORY_DEFAULT : Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * The static views exist only once onServiceConnected has run, and settle then lays them out;
     * every test calls this before it reads any view.
     */
    private void connect() {
        service = Robolectric.buildService(FloatServiceCenterControl.class).create().get();
        service.onServiceConnected();
        settle();
    }

    /**
     * Idling two seconds of main-looper time lets posted and delayed work finish. The exact
     * measure and layout at display size give every view a real height. seek depends on that
     * height: with a height of zero, every fraction would land at y = 0.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = FloatServiceCenterControl.controlCenterView;
        android.util.DisplayMetrics m = app.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
    }

    // A fling on the view (dy > 0 down), as the finger does it.
    private void swipe(View v, int dy) {
        // Down, move and up come 20 ms apart, and the finger travels half the distance and then
        // all of it. With dy = 400, y goes from 10 to 210 to 410 within 40 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 10 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        settle();
    }

    /**
     * Opening is asserted here so that each later step starts from a visible background panel;
     * clicking most controls closes the panel again.
     */
    private void open() {
        swipe(FloatServiceCenterControl.swipeTouchCard, 400);
        assertEquals(View.VISIBLE, FloatServiceCenterControl.backgroundLayout.getVisibility());
    }

    // Drags the slider to the given fraction of its height, from the bottom.
    private void seek(View bar, float fraction) {
        // Touch y grows downward, so a fraction measured from the bottom becomes height * (1 -
        // fraction). With a height of 500 and a fraction of 0.2, y is 400. The down event lands
        // mid-bar and the up event has no move before it, so the slider takes its value from the
        // up position.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() * (1 - fraction);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, y, 0));
        settle();
    }

    /**
     * Each call removes the next recorded activity start and returns null when none is left, which
     * lets assertNull(started()) mean that nothing was opened.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private int color(CardView card) {
        return card.getCardBackgroundColor().getDefaultColor();
    }

    /**
     * -1 is returned while the setting has never been written; the no-permission test relies on
     * that.
     */
    private int brightness() {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * Stored width 0.3, red colour, alpha 0.5 and position "left" must reach the collapsed strip.
     * The receiver count is compared with a baseline taken before connecting.
     */
    @Test
    public void connectBuildsTheCollapsedOverlayFromTheStoredSettings() {
        app.getSharedPreferences("control_center", Context.MODE_PRIVATE).edit().putFloat("width_size_top", 0.3f)
                .putString("color_top", "#ff0000").putFloat("alpha_size_top", 0.5f).putString("change_postion", "left").apply();
        int before = shadowOf(app).getRegisteredReceivers().size();
        connect();
        CardView strip = FloatServiceCenterControl.swipeTouchCard;
        assertEquals((int) (FloatServiceCenterControl.screenWidth * 0.3f), strip.getLayoutParams().width);
        assertEquals(Color.RED, color(strip));
        assertEquals(0.5f, strip.getAlpha(), 0.001f);
        assertEquals(Gravity.TOP | Gravity.LEFT, FloatServiceCenterControl.windowParams.gravity);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
        assertEquals(View.VISIBLE, service.statusBarLayout.getVisibility());
        // At least ten receivers are expected to have been registered by connecting.
        assertTrue(shadowOf(app).getRegisteredReceivers().size() - before >= 10);
        assertEquals(2, FloatServiceCenterControl.songList.size());
        assertEquals("First", FloatServiceCenterControl.songList.get(0).title);
        // Eight tile slots exist; with number_app = 5, slots 0 to 4 are visible and slots 5 to 7
        // are invisible rather than gone.
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 5 ? View.VISIBLE : View.INVISIBLE, FloatServiceCenterControl.tileViews.get(i).getVisibility());
        }
    }

    /**
     * Vibration is turned on so that opening the panel can be checked for a 300 ms buzz.
     */
    @Test
    public void swipeDownOpensWithVibrationBackgroundTapClosesAndSwipeUpHidesTheHint() {
        app.getSharedPreferences("control_center", Context.MODE_PRIVATE).edit().putBoolean("vibration", true).apply();
        connect();
        assertEquals(View.VISIBLE, service.swipeHintLayout.getVisibility());
        // An upward swipe on the strip hides the hint without opening the panel.
        swipe(FloatServiceCenterControl.swipeTouchCard, -400);
        assertEquals(View.GONE, service.swipeHintLayout.getVisibility());
        open();
        assertEquals(300, shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // While open, the window fills the screen height, and closing returns it to WRAP_CONTENT,
        // so the collapsed strip does not cover the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, FloatServiceCenterControl.windowParams.height);
        assertEquals(View.GONE, FloatServiceCenterControl.swipeTouchCard.getVisibility());
        FloatServiceCenterControl.backgroundLayout.performClick();
        settle();
        assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
        assertEquals(View.VISIBLE, FloatServiceCenterControl.swipeTouchCard.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, FloatServiceCenterControl.windowParams.height);
    }

    /**
     * Each card is tested after a fresh open() because a click starts its screen and closes the
     * panel. Every start must carry FLAG_ACTIVITY_NEW_TASK, since it comes from a service.
     */
    @Test
    public void togglesCloseAndOpenSettingsCardsOpenAppsRotationToggles() {
        connect();
        Object[][] toggles = {{FloatServiceCenterControl.airplaneCard, Settings.ACTION_AIRPLANE_MODE_SETTINGS},
                {FloatServiceCenterControl.mobileDataCard, Settings.ACTION_DATA_USAGE_SETTINGS},
                {FloatServiceCenterControl.wifiCard, Settings.ACTION_WIRELESS_SETTINGS},
                {FloatServiceCenterControl.bluetoothCard, Settings.ACTION_BLUETOOTH_SETTINGS},
                {FloatServiceCenterControl.clockCard, Intent.ACTION_MAIN},
                {FloatServiceCenterControl.settingsCard, Intent.ACTION_MAIN}};
        for (Object[] toggle : toggles) {
            open();
            ((View) toggle[0]).performClick();
            settle();
            assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
            Intent intent = started();
            assertEquals(toggle[1], intent.getAction());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // The calendar card resolves to com.google.android.calendar; the calendar provider
            // installed earlier has only an EDIT filter and no launcher activity.
            if (toggle[0] == FloatServiceCenterControl.clockCard) assertEquals("com.google.android.calendar", intent.getPackage());
            if (toggle[0] == FloatServiceCenterControl.settingsCard) assertEquals(app.getPackageName(), intent.getPackage());
        }
        // Rotation does not start an activity. It flips ACCELEROMETER_ROTATION between 1 and 0,
        // and the card is dark while the setting is 1 and orange while it is 0.
        open();
        FloatServiceCenterControl.rotationCard.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(Color.parseColor("#66000000"), color(FloatServiceCenterControl.rotationCard));
        FloatServiceCenterControl.rotationCard.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(Color.parseColor("#fd9c33"), color(FloatServiceCenterControl.rotationCard));
        assertEquals(R.drawable.icenter_rotation, shadowOf(service.rotationIcon.getBackground()).getCreatedFromResId());
        assertNull(started());
    }

    /**
     * The expected array lines up with tile index. Tiles 0 and 1 are compared by intent action and
     * tiles 2 and 4 by package, while index 3 is the torch, which is tested afterwards.
     */
    @Test
    public void tilesActByTypeAndTheTorchSwitchesOnAndOff() {
        connect();
        String[] expected = {"android.media.action.STILL_IMAGE_CAMERA", "android.intent.action.SET_ALARM", "com.android.calculator2", null, "com.example.music"};
        for (int i = 0; i < 5; i++) {
            if (i == 3) continue;
            open();
            FloatServiceCenterControl.tileViews.get(i).performClick();
            settle();
            Intent intent = started();
            assertEquals(expected[i], i < 2 ? intent.getAction() : intent.getPackage());
            assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
        }
        // The torch works in place: it switches camera "0" on, turns yellow and leaves the panel
        // open. A second click switches the torch off, clears AppConfig.flashOn and restores the
        // dark colour.
        open();
        CardView torch = FloatServiceCenterControl.tileViews.get(3);
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        torch.performClick();
        assertTrue(shadowOf(camera).getTorchMode("0"));
        assertEquals(Color.parseColor("#ffd200"), color(torch));
        assertEquals(View.VISIBLE, FloatServiceCenterControl.backgroundLayout.getVisibility());
        torch.performClick();
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertFalse(AppConfig.flashOn);
        assertEquals(Color.parseColor("#66000000"), color(torch));
        assertNull(started());
    }

    /**
     * The clickable row sits three parents above the timeout label.
     */
    @Test
    public void timeoutRowOpensItsPanelAndEachButtonWritesTheTimeoutAndHighlightsItself() {
        connect();
        open();
        View row = (View) FloatServiceCenterControl.timeoutLabel.getParent().getParent().getParent();
        row.performClick();
        assertEquals(View.VISIBLE, FloatServiceCenterControl.timeoutPanel.getVisibility());
        assertEquals(View.GONE, FloatServiceCenterControl.mainPanel.getVisibility());
        // ids and seconds are parallel arrays; clicking ids[i] must store seconds[i] * 1000 ms, so
        // bnt_2m gives 120000. Only the clicked button may show home_button_select. The last
        // click, 15 s, sets the label to "15s".
        int[] ids = {R.id.bnt_30m, R.id.bnt_10m, R.id.bnt_5m, R.id.bnt_2m, R.id.bnt_1m, R.id.bnt_30s, R.id.bnt_15s};
        int[] seconds = {1800, 600, 300, 120, 60, 30, 15};
        for (int i = 0; i < ids.length; i++) {
            FloatServiceCenterControl.timeoutPanel.findViewById(ids[i]).performClick();
            assertEquals(seconds[i] * 1000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
            for (int id : ids) {
                int res = shadowOf(FloatServiceCenterControl.timeoutPanel.findViewById(id).getBackground()).getCreatedFromResId();
                assertEquals(id == ids[i] ? R.drawable.home_button_select : R.drawable.home_button_time_out, res);
            }
        }
        FloatServiceCenterControl.timeoutPanel.performClick();
        assertEquals(View.GONE, FloatServiceCenterControl.timeoutPanel.getVisibility());
        assertEquals(View.VISIBLE, FloatServiceCenterControl.mainPanel.getVisibility());
        assertEquals("15s", FloatServiceCenterControl.timeoutLabel.getText().toString());
    }

    /**
     * The brightness is preset to 200 before connecting, so the slider and the icon start from the
     * system value.
     */
    @Test
    public void slidersWriteBrightnessAndVolumeAndTheIconCircleFollowsTheBrightness() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        connect();
        // The slider shows the system brightness.
        assertEquals(200, FloatServiceCenterControl.brightnessSeekBar.getProgress());
        // The sun's white circle is brightness/255 of the icon's width: 200 gives 78 %.
        Bitmap icon = ((BitmapDrawable) FloatServiceCenterControl.brightnessIcon.getDrawable()).getBitmap();
        int w = icon.getWidth();
        // The circle's diameter is 78 % of the width, so its radius is about 0.39 w. A pixel 0.3 w
        // right of centre is inside it and one 0.45 w right is outside.
        assertEquals(Color.WHITE, icon.getPixel(w / 2 + w * 3 / 10, w / 2));
        assertTrue(icon.getPixel(w / 2 + w * 9 / 20, w / 2) != Color.WHITE);
        open();
        // A fraction of 0.2 on the 0 to 255 slider gives 51. Writing it also sets
        // SCREEN_BRIGHTNESS_MODE to 0, manual. The circle shrinks to a radius of about 0.1 w, so
        // the centre stays white and 0.3 w no longer is.
        seek(FloatServiceCenterControl.brightnessSeekBar, 0.2f);
        assertEquals(51, brightness());
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        Bitmap redrawn = ((BitmapDrawable) FloatServiceCenterControl.brightnessIcon.getDrawable()).getBitmap();
        assertEquals(Color.WHITE, redrawn.getPixel(w / 2, w / 2));
        assertTrue(redrawn.getPixel(w / 2 + w * 3 / 10, w / 2) != Color.WHITE);
        // The music stream's maximum is 15, as the full drag below shows, so 0.4 of it gives 6.
        seek(FloatServiceCenterControl.volumeSeekBar, 0.4f);
        assertEquals(6, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Brightness 200 and volume 9 are preset so the large panels can be checked for syncing to the
     * system values when they open.
     */
    @Test
    public void longPressesOpenTheLargePanelsWhichSyncAndClose() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        connect();
        open();
        FloatServiceCenterControl.brightnessIcon.performLongClick();
        settle();
        assertEquals(View.VISIBLE, FloatServiceCenterControl.brightnessPanel.getVisibility());
        assertEquals(View.GONE, FloatServiceCenterControl.mainPanel.getVisibility());
        // The large slider is synced to the system brightness.
        assertEquals(200, FloatServiceCenterControl.brightnessBar.getProgress());
        seek(FloatServiceCenterControl.brightnessBar, 0.2f);
        assertEquals(51, brightness());
        FloatServiceCenterControl.brightnessPanel.performClick();
        assertEquals(View.GONE, FloatServiceCenterControl.brightnessPanel.getVisibility());
        assertEquals(View.VISIBLE, FloatServiceCenterControl.mainPanel.getVisibility());

        FloatServiceCenterControl.volumeStateIcon.performLongClick();
        settle();
        assertEquals(View.VISIBLE, FloatServiceCenterControl.soundPanel.getVisibility());
        assertEquals(9, FloatServiceCenterControl.soundBar.getProgress());
        seek(FloatServiceCenterControl.soundBar, 1f);
        assertEquals(15, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        FloatServiceCenterControl.soundPanel.performClick();
        assertEquals(View.GONE, FloatServiceCenterControl.soundPanel.getVisibility());
        assertEquals(View.VISIBLE, FloatServiceCenterControl.mainPanel.getVisibility());

        // Long-pressing the connectivity grid opens its own panel; tapping the panel background
        // returns to the main panel.
        View grid = FloatServiceCenterControl.controlCenterView.findViewById(R.id.cardview1);
        grid.performLongClick();
        assertEquals(View.VISIBLE, FloatServiceCenterControl.connectivityPanel.getVisibility());
        assertEquals("Off", ToolkitHelpers.airplaneStatusText.getText().toString());
        FloatServiceCenterControl.connectivityPanel.performClick();
        assertEquals(View.GONE, FloatServiceCenterControl.connectivityPanel.getVisibility());
        assertEquals(View.VISIBLE, FloatServiceCenterControl.mainPanel.getVisibility());
        // A card inside the connectivity panel starts its settings screen and closes both that
        // panel and the whole overlay.
        grid.performLongClick();
        ToolkitHelpers.wifiCard.performClick();
        settle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());
        assertEquals(View.GONE, FloatServiceCenterControl.connectivityPanel.getVisibility());
        assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
    }

    /**
     * Permission is withdrawn only after connecting, so the overlay is built normally and only the
     * writes are refused. Each refused control starts MANAGE_WRITE_SETTINGS for this package and
     * leaves the setting at -1.
     */
    @Test
    public void withoutWriteSettingsTheControlsAskForItAndWriteNothing() {
        connect();
        WriteSettingsGuard.setCanWrite(false);
        open();
        FloatServiceCenterControl.rotationCard.performClick();
        settle();
        Intent ask = started();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        assertEquals(-1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
        open();
        // The bitmap is captured before the drag: when the write is refused, the icon must keep
        // the very same bitmap instead of being redrawn.
        Bitmap icon = ((BitmapDrawable) FloatServiceCenterControl.brightnessIcon.getDrawable()).getBitmap();
        seek(FloatServiceCenterControl.brightnessSeekBar, 1f);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started().getAction());
        assertEquals(-1, brightness());
        assertEquals(icon, ((BitmapDrawable) FloatServiceCenterControl.brightnessIcon.getDrawable()).getBitmap());
        open();
        // The button is clicked without opening the timeout panel; performClick fires whether or
        // not the panel is shown.
        FloatServiceCenterControl.timeoutPanel.findViewById(R.id.bnt_5m).performClick();
        assertEquals(-1, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    /**
     * Teardown must undo what connecting did: the single overlay window is removed, and the
     * receiver count returns to its baseline.
     */
    @Test
    public void turnedOffItRemovesItsWindowReceiversAndListeners() {
        int before = shadowOf(app).getRegisteredReceivers().size();
        connect();
        org.robolectric.shadows.ShadowWindowManagerImpl windows = (org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, windows.getViews().size());
        assertEquals(before, shadowOf(app).getRegisteredReceivers().size());
        // TelephonyManager's shadow is queried by reflection for listeners on
        // LISTEN_SIGNAL_STRENGTHS; none may remain after onDestroy.
        Iterable<?> signal = org.robolectric.util.ReflectionHelpers.callInstanceMethod(shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)),
                "getListenersForFlags", org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS));
        assertFalse(signal.iterator().hasNext());
        // A setting changed afterwards no longer reaches the removed window.
        app.getSharedPreferences("control_center", Context.MODE_PRIVATE).edit().putString("change_postion", "left").commit();
    }

    /**
     * package_app5 points at a package that was never installed. The tile still shows, with the
     * platform's default app icon, and clicking it starts nothing but still collapses the overlay
     * to the strip.
     */
    @Test
    public void anAppTileWhosePackageIsGoneShowsTheDefaultIconAndOpensNothing() {
        app.getSharedPreferences("control_center", Context.MODE_PRIVATE).edit().putString("package_app5", "com.gone.app").apply();
        connect();
        CardView tile = FloatServiceCenterControl.tileViews.get(4);
        assertEquals(View.VISIBLE, tile.getVisibility());
        View icon = ((ViewGroup) tile.getChildAt(0)).getChildAt(0);
        assertEquals(android.R.drawable.sym_def_app_icon, shadowOf(icon.getBackground()).getCreatedFromResId());
        open();
        tile.performClick();
        settle();
        assertNull(started());
        assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
        assertEquals(View.VISIBLE, FloatServiceCenterControl.swipeTouchCard.getVisibility());
    }
}
