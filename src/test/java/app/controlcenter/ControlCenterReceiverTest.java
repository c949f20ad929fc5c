/*
 * Robolectric tests that start and connect the overlay accessibility service, then feed its
 * broadcast receivers and phone listeners faked device state. They check the overlay's texts,
 * images, card colours and visibilities. Each broadcast goes through send(), which idles the main
 * looper so the receivers have run before the asserts. Image and background names are read back by
 * reflection on private view fields, which works only for views set by resource id. Most checked
 * views are static fields of FloatServiceCenterControl, so each assert reads whatever view the
 * service last assigned there, including after a rotation rebuild.
 */
package app.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;
import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

/** The receivers the overlay service registers keep the overlay in step with the device. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterReceiverTest {
    private Application app;
    private FloatServiceCenterControl service;

    @Before
    public void connect() {
        // Clearing the static preferences holder makes the code under test load its preferences
        // again, instead of reusing the instance an earlier test left behind.
        ControlCenterPrefs.prefs = null;
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(FloatServiceCenterControl.class).create().get();
        // create() on a service controller runs only onCreate, so the connect callback is called
        // by hand; the asserts depend on the overlay views existing after it.
        service.onServiceConnected();
        // Runs any work the connect posted to the main thread before a test begins.
        ShadowLooper.idleMainLooper();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private String image(ImageView v) {
        // mResource is ImageView's private record of the id given to setImageResource. It is zero
        // for images set another way, and getResourceEntryName would then throw.
        return app.getResources().getResourceEntryName(ReflectionHelpers.getField(v, "mResource"));
    }

    private String background(View v) {
        // mBackgroundResource is View's private record of the id passed to setBackgroundResource.
        return app.getResources().getResourceEntryName(ReflectionHelpers.getField(v, "mBackgroundResource"));
    }

    private static int card(CardView c) {
        // Reads the default colour of the card's background ColorStateList, which is the colour
        // shown in its plain state.
        return c.getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Sends a battery broadcast with only level, scale and status. The percent the overlay shows
     * is expected to be level relative to scale.
     */
    private void battery(int level, int scale, int status) {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /**
     * Fakes both connection types, using ConnectivityManager's numbering of 0 for mobile and 1 for
     * Wi-Fi. Only the named type is marked connected and active; any other name, such as "NONE",
     * leaves both down with no active network. mTypeName is set directly because newInstance takes
     * no type name and getTypeName returns this field.
     */
    private void network(String active) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cleared first so that a network made active by an earlier call does not stay active when
        // the new name matches neither type.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type = 0; type < 2; type++) {
            boolean up = active.equals(type == 1 ? "WIFI" : "MOBILE");
            NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == 1 ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(type, info);
            if (up) shadowOf(cm).setActiveNetworkInfo(info);
        }
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * setQualifiers changes the runtime configuration, and the broadcast then gives the service a
     * chance to react to the new orientation.
     */
    private void rotate(String qualifier) {
        RuntimeEnvironment.setQualifiers(qualifier);
        send(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    @Test
    public void batteryBroadcastSetsPercentAndBothImagesInEveryBand() {
        // Each level is paired by index with the band it should select, covering both edges of the
        // low bands and the top. For example, 19 still maps to 20, while 20 and 39 map to 30.
        int[] levels = {5, 19, 20, 39, 45, 55, 65, 75, 85, 99, 100};
        String[] bands = {"20", "20", "30", "30", "40", "50", "60", "70", "80", "90", "100"};
        for (int i = 0; i < levels.length; i++) {
            battery(levels[i], 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
            // Two percent views are checked: the static one shows a trailing percent sign, and the
            // service's own view shows the bare number.
            assertEquals(levels[i] + "%", FloatServiceCenterControl.batteryPercentText.getText().toString());
            assertEquals("" + levels[i], service.batteryPercentView.getText().toString());
            assertEquals("pin_" + bands[i], image(FloatServiceCenterControl.batteryImage));
            assertEquals("bat_" + bands[i], image(service.batteryIcon));
            assertEquals(View.GONE, service.chargeElement.getVisibility());
            assertEquals(View.GONE, FloatServiceCenterControl.chargeFlashImage.getVisibility());
            // charging and full both show the charging variants and the flash icons
            battery(levels[i], 100, i % 2 == 0 ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_FULL);
            assertEquals("pin_" + bands[i] + "_charge", image(FloatServiceCenterControl.batteryImage));
            assertEquals("bat_" + bands[i] + "_charging", image(service.batteryIcon));
            assertEquals(View.VISIBLE, service.chargeElement.getVisibility());
            assertEquals(View.VISIBLE, FloatServiceCenterControl.chargeFlashImage.getVisibility());
        }
        // A scale other than 100 checks the ratio: 4500 of 5000 is 90 percent, which falls in the
        // 90 band.
        battery(4500, 5000, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("90%", FloatServiceCenterControl.batteryPercentText.getText().toString());
        assertEquals("pin_90", image(FloatServiceCenterControl.batteryImage));
    }

    @Test
    public void connectivityAirplaneBluetoothAndWifiUpdateCardsIconsAndFlags() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // This operator name is the text the overlay is expected to show as the network name while
        // on Wi-Fi.
        shadowOf(tm).setNetworkOperatorName("Carrier");
        network("WIFI");
        assertEquals(View.VISIBLE, service.wifiSignalIcon.getVisibility());
        assertEquals(View.GONE, service.lteStatusIcon.getVisibility());
        assertTrue(service.isWifiConnected);
        assertEquals("Carrier", FloatServiceCenterControl.networkNameText.getText().toString());
        assertEquals(View.GONE, FloatServiceCenterControl.networkTypeText.getVisibility());
        assertEquals(View.VISIBLE, FloatServiceCenterControl.wifiStatusImage.getVisibility());

        network("MOBILE");
        assertEquals(View.GONE, service.wifiSignalIcon.getVisibility());
        assertEquals(View.VISIBLE, service.lteStatusIcon.getVisibility());
        assertTrue(service.isMobileConnected);
        assertFalse(service.isWifiConnected);
        // No network type has been faked yet, and at this point the mobile label is expected to
        // read 4G.
        assertEquals("4G", FloatServiceCenterControl.networkTypeText.getText().toString());
        assertEquals(View.GONE, FloatServiceCenterControl.wifiStatusImage.getVisibility());
        // the network-type listener the connectivity broadcast hooked names the generation
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        shadowOf(tm).setServiceState(new ServiceState());
        ShadowLooper.idleMainLooper();
        assertEquals("3G", FloatServiceCenterControl.networkTypeText.getText().toString());

        network("NONE");
        assertEquals(View.GONE, service.lteStatusIcon.getVisibility());
        assertFalse(service.isMobileConnected);
        // With no connection, the Wi-Fi status image becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, FloatServiceCenterControl.wifiStatusImage.getVisibility());

        // Wi-Fi is connected again first, so that the airplane-off branch below has a stored Wi-Fi
        // flag to restore the icon from.
        network("WIFI");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        // With airplane mode on, the card takes #813dff, the airplane status icon shows, and the
        // signal and Wi-Fi icons hide.
        assertEquals(Color.parseColor("#813dff"), card(FloatServiceCenterControl.airplaneCard));
        assertEquals(View.VISIBLE, service.airplaneStatusIcon.getVisibility());
        assertEquals(View.GONE, service.songStatusIcon.getVisibility());
        assertEquals(View.GONE, service.wifiSignalIcon.getVisibility());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        // With airplane mode off, the card returns to 0x66ffffff, which is white at alpha 0x66.
        assertEquals(0x66ffffff, card(FloatServiceCenterControl.airplaneCard));
        assertEquals(View.GONE, service.airplaneStatusIcon.getVisibility());
        assertEquals(View.VISIBLE, service.songStatusIcon.getVisibility());
        assertEquals(View.VISIBLE, service.wifiSignalIcon.getVisibility()); // restored from the stored flag
        assertEquals(View.GONE, service.lteStatusIcon.getVisibility());

        // The Bluetooth state comes from the broadcast's EXTRA_STATE. Off gives a white card with
        // the _black icon; on gives a #fd9c33 card with the icon that has no suffix.
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertEquals(Color.WHITE, card(FloatServiceCenterControl.bluetoothCard));
        assertEquals("icenter_bluetooth_black", image(FloatServiceCenterControl.bluetoothIcon));
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(Color.parseColor("#fd9c33"), card(FloatServiceCenterControl.bluetoothCard));
        assertEquals("icenter_bluetooth", image(FloatServiceCenterControl.bluetoothIcon));

        // Wi-Fi is switched through the shadowed WifiManager and then announced by broadcast. Its
        // icon is checked as a background resource, not as an image.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        assertEquals(Color.WHITE, card(FloatServiceCenterControl.wifiCard));
        assertEquals("icenter_wifi_black", background(FloatServiceCenterControl.wifiIcon));
        wifi.setWifiEnabled(true);
        send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        assertEquals(Color.parseColor("#527afe"), card(FloatServiceCenterControl.wifiCard));
        assertEquals("icenter_wifi", background(FloatServiceCenterControl.wifiIcon));
    }

    @Test
    public void volumeBroadcastMovesTheSliderAndPicksTheIcon() {
        // The broadcast carries no extras, so the overlay must read the music volume from
        // AudioManager. That is why the volume is set before each send.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        send(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        assertEquals(0, FloatServiceCenterControl.volumeSeekBar.getProgress());
        // A volume of zero picks the mute icon, and a volume of 9 picks the sound icon.
        assertEquals("icenter_mute_white", background(FloatServiceCenterControl.volumeStateIcon));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        send(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        assertEquals(9, FloatServiceCenterControl.volumeSeekBar.getProgress());
        assertEquals("icenter_sound_white", background(FloatServiceCenterControl.volumeStateIcon));
        // only the exact colour "#ffffff" takes the dark icons
        ControlCenterPrefs.prefs.edit().putString("color_sound", "#ffffff").apply();
        send(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        assertEquals("icenter_sound", background(FloatServiceCenterControl.volumeStateIcon));
    }

    @Test
    public void screenOffCollapsesThePanelAndHidesTheStripScreenOnShowsIt() {
        // Setting the backdrop visible by hand stands for an open panel without going through the
        // open gesture.
        FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE); // panel open
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
        assertEquals(View.GONE, FloatServiceCenterControl.swipeTouchCard.getVisibility());
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, the height the window is expected to
        // return to once the panel collapses.
        assertEquals(-2, FloatServiceCenterControl.windowParams.height);
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(View.VISIBLE, FloatServiceCenterControl.swipeTouchCard.getVisibility());
        assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());
    }

    @Test
    public void signalStrengthSetsBothSignalImages() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Each RSSI value is paired by index with its expected image suffix. -110 gives level 0,
        // rising to level 3 at -95, and -80 gives the image with no suffix.
        int[] rssi = {-110, -105, -100, -95, -80};
        String[] suffix = {"_level_0", "_level_1", "_level_2", "_level_3", ""};
        for (int i = 0; i < rssi.length; i++) {
            shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder()
                    .setCellSignalStrengths(List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi[i]).build())).build());
            // Idling delivers the faked signal strength to the listener the service registered.
            ShadowLooper.idleMainLooper();
            assertEquals("song" + suffix[i], image(service.songStatusIcon));
            assertEquals("signal" + suffix[i], image(FloatServiceCenterControl.signalIcon));
        }
    }

    @Test
    public void configurationChangeBuildsLandscapeThenRebuildsAWorkingPortrait() {
        // No battery broadcast is sent before the rotation, so the landscape build must take the
        // level from BatteryManager's capacity. 65 falls in the 60 band.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 65);
        View portrait = FloatServiceCenterControl.controlCenterView;
        rotate("land");
        // The rotation replaces the whole overlay view: the portrait view is detached, and the
        // static field now holds a new view.
        assertNotSame(portrait, FloatServiceCenterControl.controlCenterView);
        assertFalse(portrait.isAttachedToWindow());
        // The landscape layout hides its status bar row.
        assertEquals(View.GONE, FloatServiceCenterControl.controlCenterView.findViewById(R.id.status_bar).getVisibility());
        assertEquals("65%", FloatServiceCenterControl.batteryPercentText.getText().toString());
        assertEquals("pin_60", image(FloatServiceCenterControl.batteryImage));
        assertEquals("bat_60", image(service.batteryIcon));
        // A charging broadcast after the rebuild shows that the receivers now update the landscape
        // views; 35 falls in the 30 band.
        battery(35, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("pin_30_charge", image(FloatServiceCenterControl.batteryImage));
        assertEquals("bat_30_charging", image(service.batteryIcon));

        // each landscape control does what its portrait twin does; the date card opens a calendar app
        ComponentName calendar = new ComponentName("com.example.calendar", "com.example.calendar.Main");
        // A stub app with a launcher activity is installed so the date card has an app to start.
        // Its package is what the started intent is expected to carry.
        PackageInfo info = new PackageInfo();
        info.packageName = calendar.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(calendar);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(calendar, launcher);
        // The date card has no field of its own, so it is reached three parents up from the clock
        // text.
        View[] cards = {FloatServiceCenterControl.airplaneCard, FloatServiceCenterControl.mobileDataCard,
                FloatServiceCenterControl.wifiCard, FloatServiceCenterControl.bluetoothCard, FloatServiceCenterControl.settingsCard,
                (View) FloatServiceCenterControl.dateClock.getParent().getParent().getParent()};
        // The expected results are matched to cards by index. The first four are checked by intent
        // action, and the settings and date cards by target package.
        String[] actions = {"android.settings.AIRPLANE_MODE_SETTINGS", "android.settings.DATA_USAGE_SETTINGS",
                "android.settings.WIRELESS_SETTINGS", "android.settings.BLUETOOTH_SETTINGS", app.getPackageName(), "com.example.calendar"};
        for (int i = 0; i < cards.length; i++) {
            // The backdrop is set visible again before every click, so each card is tried with the
            // panel open.
            FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE);
            cards[i].performClick();
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the oldest started intent from the queue, so each
            // iteration reads the intent started by its own click.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(actions[i], i < 4 ? started.getAction() : started.getPackage());
        }
        // a long press on the top grid opens the large connectivity panel; its backdrop closes it
        FloatServiceCenterControl.controlCenterView.findViewById(R.id.cardview1).performLongClick();
        assertEquals(View.VISIBLE, FloatServiceCenterControl.connectivityPanel.getVisibility());
        assertTrue(FloatServiceCenterControl.connectivityPanel.isAttachedToWindow());
        FloatServiceCenterControl.connectivityPanel.performClick();
        assertEquals(View.GONE, FloatServiceCenterControl.connectivityPanel.getVisibility());
        // the time-out pill swaps the main panel for the time-out panel
        ((View) FloatServiceCenterControl.timeoutLabel.getParent().getParent().getParent()).performClick();
        assertEquals(View.VISIBLE, FloatServiceCenterControl.timeoutPanel.getVisibility());
        assertTrue(FloatServiceCenterControl.timeoutPanel.isAttachedToWindow());
        assertEquals(View.GONE, FloatServiceCenterControl.mainPanel.getVisibility());
        // The backdrop is made visible so that the outside-tap close can be seen turning it GONE.
        FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE);
        FloatServiceCenterControl.backgroundLayout.performClick(); // tap outside closes
        // Idled before the check so that any close work posted to the main thread has run.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, FloatServiceCenterControl.backgroundLayout.getVisibility());

        // Wi-Fi is connected while in landscape so the rebuilt portrait status row has a stored
        // flag to restore the Wi-Fi icon from.
        network("WIFI");
        View landscape = FloatServiceCenterControl.controlCenterView;
        rotate("port");
        assertNotSame(landscape, FloatServiceCenterControl.controlCenterView);
        assertTrue(FloatServiceCenterControl.controlCenterView.isAttachedToWindow());
        assertEquals(View.VISIBLE, service.wifiSignalIcon.getVisibility()); // status row restored from the flags
        battery(85, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("85", service.batteryPercentView.getText().toString());
        assertEquals("bat_80", image(service.batteryIcon));
        // This confirms that the battery icon the receiver now writes to belongs to the attached
        // portrait view, not to a detached one.
        assertTrue(service.batteryIcon.isAttachedToWindow());
        // the rebuilt large connectivity panel opens from a long press on the top grid
        FloatServiceCenterControl.controlCenterView.findViewById(R.id.cardview1).performLongClick();
        assertEquals(View.VISIBLE, FloatServiceCenterControl.connectivityPanel.getVisibility());
        assertTrue(FloatServiceCenterControl.connectivityPanel.isAttachedToWindow());
        // A click on a card in the rebuilt panel still opens its settings screen, which shows its
        // listener was hooked up again after the rebuild.
        FloatServiceCenterControl.airplaneCard.performClick();
        assertEquals("android.settings.AIRPLANE_MODE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
