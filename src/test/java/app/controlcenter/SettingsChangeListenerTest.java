/*
 * Robolectric tests that start the floating control-center service, connect it, and then write
 * keys into the shared ControlCenterPrefs store, checking that the service's panel views change
 * without a restart. Every change goes through edit() on the same prefs object the service uses,
 * and each assertion comes straight after apply() with no looper idle, so the service has to react
 * during apply itself. The setup clears the cached prefs holder and the static torch flag, so one
 * test's state does not carry into the next. Two helpers read a card's background colour and the
 * resource name of a tile's icon.
 */
package app.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;
import com.evdano.emojibattery.FloatServiceCenterControl;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** SettingsChangeListener (mode 1) applies each change to the control_center prefs at once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsChangeListenerTest {
    private Application app;
    /**
     * The connected service; most views are read through static fields of its class, but
     * rotationIcon and items are read from this instance.
     */
    private FloatServiceCenterControl service;

    @Before
    public void connect() {
        // Nulls the static prefs holder so each test starts without the previous test's prefs
        // object.
        ControlCenterPrefs.prefs = null;
        // The torch is reset to off because the end of the first test relies on it: the torch tile
        // takes color_flash only while this static flag is true.
        config.AppConfig.flashOn = false;
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(FloatServiceCenterControl.class).create().get();
        service.onServiceConnected();
        // Runs the work posted while connecting, so the cards, tiles and icons exist before any
        // test reads them.
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences.Editor edit() {
        // Edits the very prefs object the service holds, so its change handling sees each apply().
        return ControlCenterPrefs.prefs.edit();
    }

    private static int card(CardView c) {
        // The card background is a ColorStateList; its default colour is the plain colour that a
        // change sets.
        return c.getCardBackgroundColor().getDefaultColor();
    }

    // the icon a tile card holds: card > icon card > image
    private String tileIcon(int i) {
        // Child 0 of the tile card is the inner icon card, and child 0 of that is the image.
        View icon = ((ViewGroup) FloatServiceCenterControl.tileViews.get(i).getChildAt(0)).getChildAt(0);
        // View keeps the background resource id in a private field, read here by reflection and
        // turned into its entry name, so tests compare names such as icenter_clock rather than raw
        // ids.
        return app.getResources().getResourceEntryName(ReflectionHelpers.getField(icon, "mBackgroundResource"));
    }

    @Test
    public void colourChangesRecolourTheirCardOrTileAtOnce() {
        edit().putString("color_wifi", "#ff0000").apply();
        assertEquals(Color.RED, card(FloatServiceCenterControl.wifiCard));
        // Airplane mode is switched on first because the airplane card shows its stored colour
        // only while the mode is on; lines further down show it off.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        edit().putString("color_airplane", "#00ff00").apply();
        assertEquals(Color.GREEN, card(FloatServiceCenterControl.airplaneCard));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        edit().putString("color_airplane", "#0000ff").apply();
        assertEquals(0x66ffffff, card(FloatServiceCenterControl.airplaneCard)); // off keeps the translucent card
        edit().putString("color_setting", "#334455").apply();
        assertEquals(Color.parseColor("#334455"), card(FloatServiceCenterControl.settingsCard));
        // The color_canlender key, spelled as it stands, recolours clockCard.
        edit().putString("color_canlender", "#445566").apply();
        assertEquals(Color.parseColor("#445566"), card(FloatServiceCenterControl.clockCard));
        // Both calendar text colours go in one apply; the top colour lands on dayClock and the
        // bottom one on dateClock.
        edit().putString("color_text_calender_top", "#ff0000").putString("color_text_calender_bottom", "#00ff00").apply();
        assertEquals(Color.RED, FloatServiceCenterControl.dayClock.getCurrentTextColor());
        assertEquals(Color.GREEN, FloatServiceCenterControl.dateClock.getCurrentTextColor());
        // Auto-rotate is set off before the colour change, and the icon is then expected to be
        // icenter_rotation_red.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        edit().putString("color_rotate", "#ffffff").apply();
        assertEquals(Color.WHITE, card(FloatServiceCenterControl.rotationCard));
        assertEquals("icenter_rotation_red", app.getResources().getResourceEntryName(ReflectionHelpers.getField(service.rotationIcon, "mBackgroundResource")));
        edit().putString("color_sound", "#ffffff").apply();
        assertEquals("icenter_mute", app.getResources().getResourceEntryName(ReflectionHelpers.getField(FloatServiceCenterControl.soundIcon, "mBackgroundResource")));
        // The brightness drawable is kept so that the check after the change can prove a new
        // drawable object was set, not the old one recoloured.
        Object brightnessIcon = FloatServiceCenterControl.brightnessIcon.getDrawable();
        edit().putString("color_brightness", "#ffffff").apply();
        assertNotNull(FloatServiceCenterControl.brightnessIcon.getDrawable());
        assertNotSame(brightnessIcon, FloatServiceCenterControl.brightnessIcon.getDrawable()); // redrawn
        // default tiles: clock, camera, calculator, torch; the torch colour shows only while it is on
        edit().putString("color_clock", "#111111").putString("color_camera", "#222222").putString("color_calcul", "#333333").apply();
        assertEquals(Color.parseColor("#111111"), card(FloatServiceCenterControl.tileViews.get(0)));
        assertEquals(Color.parseColor("#222222"), card(FloatServiceCenterControl.tileViews.get(1)));
        assertEquals(Color.parseColor("#333333"), card(FloatServiceCenterControl.tileViews.get(2)));
        // The torch tile's colour is recorded while flashOn is false, so the next change can be
        // shown to leave it alone.
        int torch = card(FloatServiceCenterControl.tileViews.get(3));
        edit().putString("color_flash", "#444444").apply();
        assertEquals(torch, card(FloatServiceCenterControl.tileViews.get(3)));
        // flashOn is a static flag, not a pref, so flipping it recolours nothing by itself; only
        // the next color_flash change shows up on the tile.
        config.AppConfig.flashOn = true;
        edit().putString("color_flash", "#555555").apply();
        assertEquals(Color.parseColor("#555555"), card(FloatServiceCenterControl.tileViews.get(3)));
    }

    @Test
    public void stripSideSizeOpacityColourAndVisibilityApplyAtOnce() {
        // The touch strip at the top edge, a CardView that also carries the stored colour and
        // alpha.
        CardView strip = FloatServiceCenterControl.swipeTouchCard;
        int w = FloatServiceCenterControl.screenWidth;
        edit().putFloat("width_size_top", 0.3f).apply();
        // Width is the screen width times the stored fraction, truncated: with a screen 320 px
        // wide, (int) (320 * 0.3f) gives 96.
        assertEquals((int) (w * 0.3f), strip.getLayoutParams().width);
        // The height default is 4 % of the screen height: 800 px gives 32.
        assertEquals((int) (FloatServiceCenterControl.screenHeight * 0.04), strip.getLayoutParams().height); // no height stored yet
        // Height is stored as pixels rather than as a fraction, and setting it must not recompute
        // the width set earlier.
        edit().putInt("height_size_top", 50).apply();
        assertEquals(50, strip.getLayoutParams().height);
        assertEquals((int) (w * 0.3f), strip.getLayoutParams().width);
        edit().putFloat("alpha_size_top", 0.4f).apply();
        assertEquals(0.4f, strip.getAlpha(), 0.001f);
        edit().putString("color_top", "#ff00ff").apply();
        assertEquals(Color.MAGENTA, card(strip));
        // The change_postion key, spelled as it stands, picks the side; the window gravity always
        // keeps TOP alongside LEFT or RIGHT.
        edit().putString("change_postion", "left").apply();
        assertEquals(Gravity.TOP | Gravity.LEFT, FloatServiceCenterControl.windowParams.gravity);
        edit().putString("change_postion", "right").apply();
        assertEquals(Gravity.TOP | Gravity.RIGHT, FloatServiceCenterControl.windowParams.gravity);
        // Visibility goes through the ControlCenterPrefs helper rather than edit(); hidden means
        // GONE, not INVISIBLE.
        ControlCenterPrefs.setShowTop(app, false);
        assertEquals(View.GONE, strip.getVisibility());
        ControlCenterPrefs.setShowTop(app, true);
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void savedTileListRebuildsTheTiles() {
        // The slot types are written in an earlier apply than number_app, so they are already
        // stored when the count changes; the asserts read type 4 as the torch tile and type 2 as
        // the clock.
        edit().putInt("type_app1", 4).putInt("type_app2", 2).apply();
        edit().putInt("number_app", 2).apply();
        assertEquals("icenter_flash_light", tileIcon(0));
        assertEquals("icenter_clock", tileIcon(1));
        // The third tile view is kept but INVISIBLE, since only two tiles are saved, and items
        // holds just those two.
        assertEquals(View.INVISIBLE, FloatServiceCenterControl.tileViews.get(2).getVisibility());
        assertEquals(2, service.items.size());
        FloatServiceCenterControl.tileViews.get(1).performClick();
        // Robolectric records the started activity instead of launching it, so the clock tile's
        // intent can be read back here.
        assertEquals("android.intent.action.SET_ALARM", shadowOf(app).getNextStartedActivity().getAction());

        // a drag on the tile screen saves the list and bumps update_drag
        edit().putInt("type_app3", 5).putString("package_app3", app.getPackageName()).putInt("number_app", 3).apply();
        // number_app is already 3 at this point, so the camera icon appearing in slot 0 depends on
        // the update_drag bump that comes with the new type.
        edit().putInt("type_app1", 1).putInt("update_drag", 1).apply();
        assertEquals("icenter_camera", tileIcon(0));
        assertEquals(View.VISIBLE, FloatServiceCenterControl.tileViews.get(2).getVisibility());
        // A type 5 tile takes its package name from package_app3.
        assertEquals(app.getPackageName(), service.items.get(2).packageName);
        FloatServiceCenterControl.tileViews.get(2).performClick();
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The launch intent may name the app through its component or through setPackage, and
        // either is accepted.
        assertEquals(app.getPackageName(), launch.getComponent() != null ? launch.getComponent().getPackageName() : launch.getPackage());
    }

    @Test
    public void wallpaperTypeAndGalleryPathSwapTheBackground() throws Exception {
        ImageView background = FloatServiceCenterControl.backgroundImage;
        // Transparent leaves a BitmapDrawable that holds no bitmap at all.
        ControlCenterPrefs.setWallpaperType(app, "transparent");
        assertNull(((BitmapDrawable) background.getDrawable()).getBitmap());

        File file = new File(app.getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 300 by 200 PNG written to the app's files directory stands as the gallery
            // image.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storing the path alone already swaps in the decoded file, 300 px wide, though the type
        // was last set to transparent.
        edit().putString("path_wallpaper", file.getPath()).apply();
        assertEquals(300, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());

        ControlCenterPrefs.setWallpaperType(app, "gallery");
        // Switching the type to gallery shows the same file, checked this time by its height of
        // 200.
        assertEquals(200, ((BitmapDrawable) background.getDrawable()).getBitmap().getHeight());
    }
}
