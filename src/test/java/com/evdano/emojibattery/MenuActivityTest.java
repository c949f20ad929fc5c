/*
 * Tests the main menu screen: the enable switch, which depends on the app's accessibility service
 * being on, the vibration switch, the rows that open other screens or store pages, and the dialogs
 * that ask for storage, write-settings and accessibility permissions. Each test resets the cached
 * preferences, fixes a static screen width and puts the write-settings app op back to its default,
 * so that Settings.System.canWrite follows the granted permissions. grantAll grants every
 * permission the menu asks for, and opens clicks a row and reports what it started. Results from
 * the system screens are played back through the activity's result and permission callbacks.
 */
package com.evdano.emojibattery;

import static com.evdano.emojibattery.LauncherAppActivityTest.click;
import static com.evdano.emojibattery.LauncherAppActivityTest.enableAccessibility;
import static com.evdano.emojibattery.LauncherAppActivityTest.nextForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.center.model.ActionDialog;
import app.center.model.ServiceGuideDialog;
import app.center.util.ControlCenterPrefs;
import app.controlcenter.InterstitialCallback;
import app.controlcenter.MenuClickListener;

/** The main menu (enable and vibration switches, the rows, rate / more apps, the permission dialogs). */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ControlCenterPrefs.prefs = null;
        // LauncherAppActivity.screenWidth is static and is not filled when the menu is built
        // directly, so it gets a fixed value before any screen is built.
        LauncherAppActivity.screenWidth = 320;
        prefs = app.getSharedPreferences("control_center", Context.MODE_PRIVATE);
        // With the app op left at its default, Settings.System.canWrite follows whether
        // WRITE_SETTINGS is granted, so the tests control it through permissions.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_SETTINGS);
        enableAccessibility(app);
    }

    /**
     * Returns the short class name for an in-app screen, the data string for a link, or null when
     * the click started nothing; the intent is consumed as it is read.
     */
    private String opens(MenuActivity menu, int row) {
        menu.findViewById(row).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getDataString();
    }

    @Test
    public void switchesStoreTheChoiceAndRowsOpenTheirScreens() {
        // With everything granted, the switch starts on and the rows that depend on it are
        // enabled.
        grantAll();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertTrue(menu.enableSwitch.isChecked());
        assertTrue(menu.positionLayout.isEnabled());

        // Each tap flips the stored show_top value and the enabled state of the dependent rows,
        // and with the permissions present no dialog is shown.
        menu.enableSwitch.performClick();
        assertFalse(prefs.getBoolean("show_top", true));
        assertFalse(menu.positionLayout.isEnabled());
        menu.enableSwitch.performClick();
        assertTrue(prefs.getBoolean("show_top", false));
        assertTrue(menu.backgroundLayout.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());

        // The vibration switch stores its own value independently of show_top.
        menu.vibrationSwitch.performClick();
        assertTrue(prefs.getBoolean("vibration", false));
        menu.vibrationSwitch.performClick();
        assertFalse(prefs.getBoolean("vibration", true));

        assertEquals(".PositionActivity", opens(menu, R.id.btn_position));
        // No interstitial is loaded (ad stand-in), so the Background screen opens at once.
        assertNull(menu.interstitialAd);
        assertEquals(".BackgroundActivity", opens(menu, R.id.set_background));
        assertEquals(".CustomControlCenterActivity", opens(menu, R.id.custom_control));
        assertEquals(".ColorEnableActivity", opens(menu, R.id.btn_color));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), opens(menu, R.id.bt_rate));
        assertTrue(opens(menu, R.id.bt_more_app).startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void enableSwitchWithAccessibilityOffGoesThroughTheGuide() {
        // show_top is true but the service is off, so the switch shows off: the switch follows the
        // service, not the stored value alone.
        prefs.edit().putBoolean("show_top", true).apply();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertFalse(menu.enableSwitch.isChecked());
        assertFalse(menu.colorLayout.isEnabled());

        // Guide cancelled: the switch goes back off, show_top untouched.
        prefs.edit().putBoolean("show_top", false).apply();
        menu.enableSwitch.performClick();
        ServiceGuideDialog guide = menu.extraHelper;
        assertTrue(guide.isShowing());
        click(guide, R.id.dialog_cancel_button);
        assertFalse(guide.isShowing());
        assertFalse(menu.enableSwitch.isChecked());
        assertFalse(prefs.getBoolean("show_top", true));
        assertNull(nextForResult(menu));

        // Guide OK (from the open row): accessibility settings; back with it still off changes nothing.
        menu.openButton.performClick();
        click(menu.extraHelper, R.id.dialog_ok_button);
        ShadowActivity.IntentForResult access = nextForResult(menu);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, access.intent.getAction());
        // The result code is not what decides: the same RESULT_CANCELED is sent again below, once
        // the service is enabled, and then the switch turns on, so the activity checks the
        // accessibility state itself.
        shadowOf(menu).callOnActivityResult(access.requestCode, Activity.RESULT_CANCELED, null);
        assertFalse(menu.enableSwitch.isChecked());
        assertFalse(menu.vibrationSwitch.isEnabled());

        // Back with it on: switch on, show_top stored, controls enabled, then the storage dialog.
        enableAccessibility(app);
        shadowOf(menu).callOnActivityResult(access.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(menu.enableSwitch.isChecked());
        assertTrue(prefs.getBoolean("show_top", false));
        assertTrue(menu.vibrationSwitch.isEnabled());
        assertEquals("Accessibility Permission was granted", ShadowToast.getTextOfLatestToast());
        Dialog storage = ShadowDialog.getLatestDialog();
        // Mode 0 is the storage dialog and mode 1 the write-settings dialog, as the test's own
        // comments name them.
        assertEquals(0, ((ActionDialog) storage).mode);
        click(storage, R.id.dialog_cancel_button);
        // With storage granted but writing not allowed, the write-settings dialog comes instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The same result is replayed with storage granted; the write-settings check now fails
        // first, so the latest dialog is the mode 1 one.
        shadowOf(menu).callOnActivityResult(access.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(1, ((ActionDialog) ShadowDialog.getLatestDialog()).mode);
    }

    @Test
    public void backgroundRowAsksForStorageFirst() {
        enableAccessibility(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // Storage missing: the storage dialog; cancel opens nothing.
        assertNull(opens(menu, R.id.set_background));
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel_button);
        // Cancelling the dialog requests no permission at all.
        assertNull(shadowOf(menu).getLastRequestedPermission());

        // OK asks for the pictures; a refusal opens nothing, a grant opens the screen and flips update_wallpaper.
        menu.backgroundLayout.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_ok_button);
        // OK requests READ_MEDIA_IMAGES with the activity's own request code, which the result
        // calls below must repeat.
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        assertEquals(12343233, asked.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        // Drains the intent the permission request started, so the next checks see only starts
        // caused by the results.
        shadowOf(menu).getNextStartedActivity(); // the system's permission dialog
        // -1 is PERMISSION_DENIED: nothing opens. 0 is PERMISSION_GRANTED, and the grant is also
        // made on the application first so that the activity's own permission check agrees.
        menu.onRequestPermissionsResult(12343233, asked.requestedPermissions, new int[] {-1});
        assertNull(shadowOf(menu).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        menu.onRequestPermissionsResult(12343233, asked.requestedPermissions, new int[] {0});
        assertEquals(BackgroundActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // A successful open of the Background screen also stores update_wallpaper as true.
        assertTrue(prefs.getBoolean("update_wallpaper", false));

        // An interstitial held: it is shown and the screen waits for it to close.
        final boolean[] registered = {false};
        // The lambda only records that the activity handed something to the held interstitial
        // object; no real ad is shown.
        com.google.android.gms.internal.ads.uj ad = new com.google.android.gms.internal.ads.uj();
        ad.c = callback -> registered[0] = true;
        menu.interstitialAd = ad;
        // While the interstitial is held, the row opens nothing at once.
        assertNull(opens(menu, R.id.set_background));
        assertTrue(registered[0]);
        // The dismissal is played by calling the callback directly; afterwards the held
        // interstitial is cleared and the Background screen opens.
        new InterstitialCallback(new MenuClickListener(menu, 1)).onAdDismissedFullScreenContent();
        assertNull(menu.interstitialAd);
        assertEquals(BackgroundActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void writeSettingsFlagShowsItsDialogOnceOnResume() {
        grantAll();
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        assertNull(ShadowDialog.getLatestDialog());

        // Set by the overlay when writing was refused.
        ControlCenterPrefs.setChangeSystemPermission(app, true);
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(prefs.getBoolean("flag_change_system_permission", true));
        click(dialog, R.id.dialog_ok_button);
        ShadowActivity.IntentForResult write = nextForResult(menu);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.intent.getAction());
        // OK starts the system's write-settings screen for a result, using the menu's own request
        // code.
        assertEquals(123432433, write.requestCode);

        // Once only; and its cancel opens nothing.
        controller.pause().resume();
        // A second resume shows no new dialog, because the flag was cleared; the latest dialog is
        // still the first one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        ControlCenterPrefs.setChangeSystemPermission(app, true);
        controller.pause().resume();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel_button);
        assertNull(nextForResult(menu));
    }
}
