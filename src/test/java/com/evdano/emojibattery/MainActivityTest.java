/*
 * Drives MainActivity under Robolectric as a user would, after seeding the device: two songs in
 * the media store, the airplane, mobile-data, Wi-Fi and Bluetooth states, brightness, screen
 * time-out, music volume and a camera app that answers the still-image intent. The first test taps
 * and drags every control on the built screen and checks both the system value it writes and how
 * the view repaints itself. The second test starts with setting writes refused, no brightness
 * value, no songs and a saved one-entry tile list, and checks that the screen copes with each.
 * Static caches are cleared before each test. The helpers song, bitmap and drag do the media
 * seeding, the icon reading and the touch input.
 */
package com.evdano.emojibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.example.seebarcustom.VerticalSeekBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;

/** MainActivity, the control panel as a screen, driven as a user taps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WriteSettingsGuard.class)
public class MainActivityTest {
    private Application app;
    private ContentResolver cr;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        // These statics outlive each test while Robolectric hands every test a fresh application,
        // so they are cleared to make the code under test rebuild them from this test's
        // application and preferences.
        ControlCenterPrefs.prefs = null;
        FloatServiceCenterControl.backgroundLayout = null;
    }

    @Test
    public void controlsActAsTheUserTapsThem() throws Exception {
        // Two songs are the fewest that let next and previous wrap around, which the music checks
        // below rely on.
        song("One");
        song("Two");
        // These four states fix the tile colours checked below: airplane on, data on, Wi-Fi off
        // and Bluetooth on, so the third expected colour is plain white.
        Settings.Global.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 1);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Brightness 100 of 255 sizes the icon's circle at the brightness check, and a 60000 ms
        // time-out is expected to show as the label "1m".
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Registers an activity for the still-image camera intent so that the camera tile's start
        // resolves to something.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), camera);
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // views are laid out before any tap.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = screen.get();

        // Connectivity tiles show the device's state and open their settings.
        CardView[] tiles = {a.airplaneCard, a.signalCard, a.wifiCard, a.bluetoothCard};
        String[] colors = {"#f09a37", "#65c466", "#ffffffff", "#3478f5"};
        String[] opened = {"android.settings.AIRPLANE_MODE_SETTINGS", "android.settings.DATA_USAGE_SETTINGS",
                "android.settings.WIRELESS_SETTINGS", "android.settings.BLUETOOTH_SETTINGS"};
        // The tile, colour and action arrays are index-aligned, one entry per connectivity tile.
        for (int i = 0; i < 4; i++) {
            assertEquals(Color.parseColor(colors[i]), tiles[i].getCardBackgroundColor().getDefaultColor());
            tiles[i].performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            assertEquals(opened[i], shadowOf(a).getNextStartedActivity().getAction());
        }

        // The rotation tile toggles auto-rotate and repaints itself.
        a.rotationCard.performClick();
        // The rotation setting was never written, so the first click reads it as off and turns it
        // on; the second click turns it off again.
        assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(Color.parseColor("#66000000"), a.rotationCard.getCardBackgroundColor().getDefaultColor());
        a.rotationCard.performClick();
        assertEquals(0, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION));

        // The time-out tile opens the panel; a button writes the time-out and highlights itself;
        // closing the panel brings back the tiles with the new label.
        assertEquals("1m", a.timeOutText.getText().toString());
        ((View) a.timeOutText.getParent().getParent().getParent()).performClick();
        assertEquals(View.VISIBLE, a.timeOutPanel.getVisibility());
        assertEquals(View.GONE, a.mainContainer.getVisibility());
        View fiveMinutes = a.timeOutPanel.findViewById(R.id.bnt_5m);
        fiveMinutes.performClick();
        assertEquals(300000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT));
        // The shadow drawable remembers the resource it was built from, which is how the selected
        // background is told apart from the others.
        assertEquals(R.drawable.home_button_select, shadowOf(fiveMinutes.getBackground()).getCreatedFromResId());
        a.timeOutPanel.performClick();
        assertEquals(View.GONE, a.timeOutPanel.getVisibility());
        assertEquals("5m", a.timeOutText.getText().toString());

        // Brightness: the icon starts at the system value; dragging to the top lights the screen fully.
        VerticalSeekBar brightness = a.findViewById(R.id.verticalSeekBar);
        // The sun icon is the second child of the slider's grandparent.
        ImageView sun = (ImageView) ((ViewGroup) brightness.getParent().getParent()).getChildAt(1);
        Bitmap icon = ToolkitHelpers.loadBitmapFromResource(a, R.drawable.icenter_brightness);
        // The expected circle is the icon width scaled by brightness over 255, in integer maths: a
        // 96-pixel icon at brightness 100 gives 9600 / 255 = 37 pixels.
        assertTrue(bitmap(sun).sameAs(ToolkitHelpers.createDarkCircleBitmap(icon, icon.getWidth() * 100 / 255)));
        // A touch at y = 0 is the top of the vertical bar, the full setting, so window brightness
        // becomes 1 and the circle covers the whole icon width.
        drag(brightness, 0);
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue(bitmap(sun).sameAs(ToolkitHelpers.createDarkCircleBitmap(icon, icon.getWidth())));

        // Volume: down to the bottom mutes the music and shows the mute icon, up brings the sound icon back.
        drag(a.volumeSeekBar, a.volumeSeekBar.getHeight());
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.icenter_mute, shadowOf(a.soundIcon.getBackground()).getCreatedFromResId());
        drag(a.volumeSeekBar, 0);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.icenter_sound, shadowOf(a.soundIcon.getBackground()).getCreatedFromResId());

        // Music: play, next (with wrap), previous, pause and resume, and the next song on completion.
        ImageView play = (ImageView) ((ViewGroup) a.nextButton.getParent()).getChildAt(((ViewGroup) a.nextButton.getParent()).indexOfChild(a.nextButton) - 1);
        play.performClick();
        // Runs what the player and activity posted to the main looper, so the song has started
        // before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals("One", a.playlistText.getText().toString());
        // Trace with two songs: play gives One, next gives Two, next wraps to One, previous from
        // the first song wraps back to Two.
        a.nextButton.performClick();
        assertEquals("Two", a.playlistText.getText().toString());
        a.nextButton.performClick();
        assertEquals("One", a.playlistText.getText().toString());
        a.previousButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Two", a.playlistText.getText().toString());
        // Tapping play while playing pauses and swaps the button to the play icon; tapping again
        // resumes the same song.
        play.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        // Each song was registered with a 1000 ms length, so two seconds of looper time let Two
        // finish and the completion step wraps to One.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("One", a.playlistText.getText().toString());

        // Item tiles: the four built-ins (alarm, camera, calculator, torch); alarm and camera open theirs.
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 4 ? View.VISIBLE : View.GONE, a.itemCards.get(i).getVisibility());
        }
        a.itemCards.get(0).performClick();
        assertEquals("android.intent.action.SET_ALARM", shadowOf(a).getNextStartedActivity().getAction());
        a.itemCards.get(1).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(a).getNextStartedActivity().getAction());

        // Leaving keeps the music playing; closing the screen releases the player.
        screen.pause().stop();
        assertTrue(a.mediaPlayer.isPlaying());
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(a.mediaPlayer).getState());
    }

    @Test
    public void rulesNoSongsNoBrightnessSavedTilesRefusedWrites() {
        // A saved list with a single entry whose package is this app; it is expected to replace
        // the four built-in tiles.
        app.getSharedPreferences("control_center", 0).edit().putInt("number_app", 1).putInt("type_app1", 5)
                .putString("package_app1", app.getPackageName()).commit();
        // Every system-setting write is refused from here on, before the screen is built, so the
        // rotation tile must ask for permission instead.
        WriteSettingsGuard.setCanWrite(false);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

        // No brightness setting: the bar starts empty and the icon is drawn without a circle.
        VerticalSeekBar brightness = a.findViewById(R.id.verticalSeekBar);
        // No brightness value was stored, so the bar reads 0 and the circle width is 0.
        assertEquals(0, brightness.getProgress());
        Bitmap icon = ToolkitHelpers.loadBitmapFromResource(a, R.drawable.icenter_brightness);
        assertTrue(bitmap((ImageView) ((ViewGroup) brightness.getParent().getParent()).getChildAt(1)).sameAs(ToolkitHelpers.createDarkCircleBitmap(icon, 0)));

        // No songs: play, next and previous do nothing.
        ViewGroup row = (ViewGroup) a.nextButton.getParent();
        // With no songs none of the three taps creates a player, and the label keeps its
        // "Playlist" text.
        row.getChildAt(row.indexOfChild(a.nextButton) - 1).performClick();
        a.nextButton.performClick();
        a.previousButton.performClick();
        assertNull(a.mediaPlayer);
        assertEquals("Playlist", a.playlistText.getText().toString());

        // A saved list replaces the built-ins: one app tile, which launches that app.
        assertEquals(View.VISIBLE, a.itemCards.get(0).getVisibility());
        assertEquals(View.GONE, a.itemCards.get(1).getVisibility());
        a.itemCards.get(0).performClick();
        Intent launched = shadowOf(a).getNextStartedActivity();
        // Launching the saved app goes through its launcher intent, so the component's package and
        // the launcher category are both checked.
        assertEquals(app.getPackageName(), launched.getComponent().getPackageName());
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));

        // May not write system settings: the rotation tile asks for the permission and changes nothing.
        a.rotationCard.performClick();
        // The getInt form with a default is used because the rotation setting was never written
        // and the form without a default throws for a missing setting.
        assertEquals(0, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(Color.WHITE, a.rotationCard.getCardBackgroundColor().getDefaultColor());
        // The permission screen is started for a result, so it is found among the for-result
        // starts, with the app's own package as its data.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
    }

    /**
     * Adds one song to the media store and tells the shadow player about its file, so the player
     * can prepare that path with a 1000 ms length and no preparation delay.
     */
    private void song(String title) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // The provider fills in the file path column on insert; the query reads it back because
        // the player is given that path as its source.
        android.database.Cursor c = cr.query(cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row), new String[] {MediaStore.Audio.Media.DATA}, null, null, null);
        c.moveToFirst();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(c.getString(0)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        c.close();
    }

    private static Bitmap bitmap(ImageView view) {
        // Holds only for views whose drawable is a BitmapDrawable; any other drawable makes the
        // cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * A tap at one point of the bar, at the horizontal centre and the given y, sent as a down and
     * then an up 20 ms later with no move in between.
     */
    private static void drag(View bar, float y) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }
}
