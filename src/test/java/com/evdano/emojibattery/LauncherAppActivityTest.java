/*
 * Robolectric tests for LauncherAppActivity, which checks storage, write-settings and
 * accessibility in that order, then starts MenuActivity and finishes. Only the first missing
 * permission's card gets a click listener, so hasOnClickListeners tells which card is active. The
 * tests grant or deny permissions through the shadow application and feed answers back through
 * onRequestPermissionsResult and callOnActivityResult. They then check the switches, dialogs and
 * started intents. freshPhone resets the static state so that each test starts as a fresh install.
 */
package com.evdano.emojibattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.center.model.ActionDialog;
import app.center.model.ServiceGuideDialog;
import app.center.util.ControlCenterPrefs;

/** The permission gate (storage, write-settings, accessibility, then the menu). */
@RunWith(RobolectricTestRunner.class)
public class LauncherAppActivityTest {
    private Application app;

    @Before
    public void freshPhone() {
        app = RuntimeEnvironment.getApplication();
        ControlCenterPrefs.prefs = null;
        // Both screen widths start at 0, so the dialog sizing test proves that the gate measures
        // the display itself.
        MenuActivity.screenWidth = 0;
        LauncherAppActivity.screenWidth = 0;
        // As on a fresh install, write-settings follows its permission (Robolectric allows it outright).
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    /**
     * The gate treats the service as enabled once this component string is in the secure setting;
     * writing "" disables it again.
     */
    static void enableAccessibility(Context c) {
        Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.evdano.emojibattery/com.evdano.emojibattery.FloatServiceCenterControl");
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** The next activity the app started for a result (plain starts are recorded with -1). */
    static ShadowActivity.IntentForResult nextForResult(Activity a) {
        // Plain startActivity calls are recorded with a request code of -1, so they are skipped
        // until a real for-result start or null turns up.
        ShadowActivity.IntentForResult r;
        do r = shadowOf(a).getNextStartedActivityForResult(); while (r != null && r.requestCode < 0);
        return r;
    }

    /**
     * Setup also starts the overlay service and sets light status and navigation bars. Only the
     * storage card is active at first.
     */
    @Test
    public void gateLeadsThroughTheThreePermissionsToTheMenu() {
        LauncherAppActivity gate = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        assertEquals(FloatServiceCenterControl.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Dark bar icons on the light screen, also once it is resumed.
        int bars = android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        assertEquals(bars, gate.getWindow().getDecorView().getSystemUiVisibility() & bars);
        assertFalse(gate.storeSwitch.isChecked());
        assertFalse(gate.systemCardView.hasOnClickListeners());

        // Storage: the dialog's OK asks for the pictures permission.
        gate.storeCardView.performClick();
        // The storage dialog's OK requests READ_MEDIA_IMAGES with request code 12343233. A result
        // of 0, PERMISSION_GRANTED, checks the switch and deactivates the card.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_ok_button);
        ShadowActivity.PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        assertEquals(12343233, asked.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        gate.onRequestPermissionsResult(12343233, asked.requestedPermissions, new int[] {0});
        assertTrue(gate.storeSwitch.isChecked());
        assertFalse(gate.storeCardView.hasOnClickListeners());

        // Write-settings: the dialog's image is sized from the display even before MenuActivity ran.
        gate.systemCardView.performClick();
        Dialog systemDialog = ShadowDialog.getLatestDialog();
        assertTrue(systemDialog instanceof ActionDialog);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        FrameLayout image = systemDialog.findViewById(R.id.layoutImage);
        // The image is 0.7 of the display width, with height scaled 480/600 of that; a 1000-pixel
        // display gives about 700 by 560.
        assertEquals((int) (width * 0.7), image.getChildAt(0).getLayoutParams().width);
        assertEquals((int) (width * 0.7 * 480 / 600), image.getChildAt(0).getLayoutParams().height);
        click(systemDialog, R.id.dialog_ok_button);
        ShadowActivity.IntentForResult write = nextForResult(gate);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.intent.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), write.intent.getData());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // The result code is RESULT_CANCELED, yet the switch turns on, because the permission was
        // granted just before.
        shadowOf(gate).callOnActivityResult(write.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(gate.systemSwitch.isChecked());

        // Accessibility: the guide dialog plays the bundled raw video; its OK opens the settings.
        gate.accessCardView.performClick();
        ServiceGuideDialog guide = gate.serviceGuideDialog;
        assertSame(guide, ShadowDialog.getLatestDialog());
        // The video URI's last segment is a resource id, and its type must be "raw".
        String video = shadowOf(guide.videoView).getVideoURIString();
        assertEquals("raw", app.getResources().getResourceTypeName(Integer.parseInt(Uri.parse(video).getLastPathSegment())));
        click(guide, R.id.dialog_ok_button);
        assertFalse(guide.isShowing());
        ShadowActivity.IntentForResult access = nextForResult(gate);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, access.intent.getAction());
        enableAccessibility(app);
        shadowOf(gate).callOnActivityResult(access.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(gate.accessSwitch.isChecked());

        // With all three switches on, the gate starts MenuActivity and finishes.
        Intent menu = shadowOf(gate).getNextStartedActivity();
        assertEquals(new ComponentName(app, MenuActivity.class), menu.getComponent());
        assertTrue(gate.isFinishing());
    }

    /**
     * When everything is already granted, the gate moves on at once and never binds its views,
     * which leaves storeCardView null.
     */
    @Test
    public void eachMissingPermissionHoldsTheGateAtItsCard() {
        // Everything granted: straight on to the menu, no cards set up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_SETTINGS);
        enableAccessibility(app);
        LauncherAppActivity gate = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        assertEquals(MenuActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
        assertNull(gate.storeCardView);

        // Only accessibility missing: its card is the active one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        gate = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        assertTrue(gate.storeSwitch.isChecked());
        assertTrue(gate.systemSwitch.isChecked());
        assertFalse(gate.accessSwitch.isChecked());
        assertTrue(gate.accessCardView.hasOnClickListeners());
        assertFalse(gate.startCardView.hasOnClickListeners());
        assertNull(shadowOf(gate).getNextStartedActivity());

        // Write-settings missing (storage granted): its card is active, the later one waits.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_SETTINGS);
        gate = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        assertTrue(gate.storeSwitch.isChecked());
        assertFalse(gate.systemSwitch.isChecked());
        assertTrue(gate.systemCardView.hasOnClickListeners());
        assertFalse(gate.accessCardView.hasOnClickListeners());
    }

    /**
     * Cancels, refusals and empty results must leave every card exactly as it was.
     */
    @Test
    public void cancelsAndRefusalsLeaveTheCardsAsTheyWere() {
        LauncherAppActivity gate = Robolectric.buildActivity(LauncherAppActivity.class).setup().get();
        // Storage dialog cancelled: nothing asked.
        gate.storeCardView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.dialog_cancel_button);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(gate).getLastRequestedPermission());
        // Refused or interrupted request: the storage card stays active.
        gate.onRequestPermissionsResult(12343233, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {-1});
        gate.onRequestPermissionsResult(12343233, new String[0], new int[0]);
        assertFalse(gate.storeSwitch.isChecked());
        assertTrue(gate.storeCardView.hasOnClickListeners());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        gate.onRequestPermissionsResult(12343233, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {0});
        // Write-settings dialog cancelled: no settings screen; back from it without allowing: still active.
        gate.systemCardView.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_cancel_button);
        assertNull(nextForResult(gate));
        // Returning from the write-settings screen without the permission keeps the switch off;
        // once the permission is granted, the same result moves on.
        shadowOf(gate).callOnActivityResult(123432433, Activity.RESULT_CANCELED, null);
        assertFalse(gate.systemSwitch.isChecked());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        shadowOf(gate).callOnActivityResult(123432433, Activity.RESULT_CANCELED, null);
        // Guide dialog cancelled: the video stops, no settings screen, the card stays active.
        gate.accessCardView.performClick();
        ServiceGuideDialog guide = gate.serviceGuideDialog;
        click(guide, R.id.dialog_cancel_button);
        assertFalse(guide.isShowing());
        // Cancelling the guide suspends its video and starts no settings screen. A later result
        // without the service enabled keeps the gate open.
        assertEquals(org.robolectric.shadows.ShadowVideoView.SUSPEND, shadowOf(guide.videoView).getCurrentVideoState());
        assertNull(nextForResult(gate));
        shadowOf(gate).callOnActivityResult(12345612, Activity.RESULT_CANCELED, null);
        assertFalse(gate.accessSwitch.isChecked());
        assertFalse(gate.isFinishing());
    }
}
