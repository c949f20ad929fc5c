/*
 * Main settings screen. It shows whether the accessibility service is on and whether "show_top" is
 * stored, disables and dims the dependent setting rows while accessibility is off, and passes each
 * row's clicks to a numbered MenuClickListener or CheckChangeListener. When the user returns from
 * system screens (onActivityResult) or answers a runtime permission prompt
 * (onRequestPermissionsResult), the code updates the switch, the rows and the flags in the shared
 * "control_center" preferences, then opens at most one of two confirmation dialogs. onResume
 * consumes one-shot preference flags to reopen those dialogs. permissionState tells the permission
 * handler whether the storage dialog came from onResume. An interstitial ad load starts at the end
 * of onCreate.
 */
package com.evdano.emojibattery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.center.model.ActionDialog;
import app.center.model.ServiceGuideDialog;
import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import app.compat.ActivityHolder;
import app.controlcenter.CheckChangeListener;
import app.controlcenter.MenuAdLoadCallback;
import app.controlcenter.MenuClickListener;
import app.controlcenter.MenuDialogClickListener;
import app.controlcenter.UnusedCallback;
import settings.SettingsHelper;


/**
 * The view fields stay null until onCreate binds them. setControlsEnabled and the result handlers
 * dereference them, so those must not run before onCreate has finished binding.
 */
public class MenuActivity extends ActivityHolder {
    public LinearLayout positionLayout;
    public RelativeLayout customControlLayout;
    public RelativeLayout backgroundLayout;
    public LinearLayout vibrationLayout;
    public LinearLayout colorLayout;

    public Switch enableSwitch;
    public Switch vibrationSwitch;
    /**
     * Starts at 1. onResume sets it to 2 only when it consumes the stored storage-dialog flag. A
     * granted wallpaper request in state 2 skips the flag toggle and the BackgroundActivity
     * launch. The end of onRequestPermissionsResult resets it to 1 unless that method returned
     * early.
     */
    public int permissionState = 1;
    public ServiceGuideDialog extraHelper;
    public InterstitialAd interstitialAd;

    public CardView openButton;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 12343233) {
            // Toggle the stored wallpaper-update flag
            if (ControlCenterPrefs.prefs == null) {
                ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
            }
            // The default is false, so the first return with this code stores true, and every
            // later return flips it again (true becomes false).
            boolean updateWallpaper = !ControlCenterPrefs.prefs.getBoolean("update_wallpaper", false);
            if (ControlCenterPrefs.prefs == null) {
                ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
            }
            SharedPreferences.Editor edit = ControlCenterPrefs.prefs.edit();
            edit.putBoolean("update_wallpaper", updateWallpaper);
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new value for the next read.
            edit.apply();
        }

        if (requestCode == 123432433) {
            Settings.System.canWrite(this);
        }
        // On return from the accessibility flow, the switch and the dependent rows follow the live
        // accessibility state, not the stored show_top value.
        if (requestCode == 12345612) {
            if (!SettingsHelper.isAccessibilityEnabled(this)) {
                enableSwitch.setChecked(false);
                setControlsEnabled(false);
                openButton.setBackgroundResource(R.drawable.home_button);
                ((TextView) findViewById(R.id.txt_enable_open)).setTextColor(Color.parseColor("#282828"));
            } else {
                openButton.setBackgroundResource(R.drawable.home_button);
                ((TextView) findViewById(R.id.txt_enable_open)).setTextColor(Color.parseColor("#282828"));

                enableSwitch.setChecked(true);
                // Storing show_top as true means onCreate's check (show_top and accessibility both
                // on) passes on the next launch.
                ControlCenterPrefs.setShowTop(this, true);
                Toast.makeText(this, "Accessibility Permission was granted", Toast.LENGTH_LONG).show();
                setControlsEnabled(true);
                // At most one follow-up dialog appears per return. Storage permission is asked
                // first, and write-settings only once storage is already allowed.
                if (!SettingsHelper.hasStoragePermission(this)) {
                    showStoragePermissionDialog();
                } else if (!Settings.System.canWrite(this)) {
                    showWriteSettingsDialog();
                }
            }
        }
        // Any return with code 13, whatever its result, leads straight into
        // SettingsHelper.requestAccessibility.
        if (requestCode == 13) {
            SettingsHelper.requestAccessibility(this);
        }
    }

    /**
     * Static and overwritten in every onCreate. It holds the default display's width in pixels as
     * measured by the most recently created instance.
     */
    public static int screenWidth;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar and navigation bar flags switch the bar icons to dark so they stay
        // visible on the #f2f2f2 bars.
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().setNavigationBarColor(Color.parseColor("#f2f2f2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, new UnusedCallback(1));
        //get screen width
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        new ControlCenterPrefs(this);

        openButton = findViewById(R.id.btn_open);
        colorLayout = findViewById(R.id.btn_color);
        colorLayout.setOnClickListener(new MenuClickListener(this,5));
        // ControlCenterPrefs.prefs is a shared static that may still be null. It is opened lazily
        // here on the same "control_center" file before the read.
        if (ControlCenterPrefs.prefs == null) {
            ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
        }
        // show_top defaults to true, so on a fresh install the switch starts checked whenever
        // accessibility is already enabled.
        boolean openControlCenter = ControlCenterPrefs.prefs.getBoolean("show_top", true);
        openButton.setBackgroundResource(R.drawable.home_button);
        ((TextView) findViewById(R.id.txt_enable_open)).setTextColor(Color.parseColor("#282828"));
        enableSwitch = (Switch) findViewById(R.id.switch_enable_contrl);
        openButton.setOnClickListener(new MenuClickListener(this,6));
        boolean accessibilityEnabled = SettingsHelper.isAccessibilityEnabled(this);
        // Both conditions must hold. For example, show_top true with accessibility off gives an
        // unchecked switch.
        if (openControlCenter && accessibilityEnabled) {
            enableSwitch.setChecked(true);
        } else {
            enableSwitch.setChecked(false);
        }
        openButton.setBackgroundResource(R.drawable.home_button);
        ((TextView) findViewById(R.id.txt_enable_open)).setTextColor(Color.parseColor("#282828"));
        // The listener is attached after setChecked, so the initial state set above is not
        // reported to CheckChangeListener. The vibration switch follows the same order.
        enableSwitch.setOnCheckedChangeListener(new CheckChangeListener(this,1));
        positionLayout = findViewById(R.id.btn_position);
        positionLayout.setOnClickListener(new MenuClickListener(this,0));
        backgroundLayout = findViewById(R.id.set_background);
        backgroundLayout.setOnClickListener(new MenuClickListener(this,1));
        customControlLayout = findViewById(R.id.custom_control);
        vibrationLayout = findViewById(R.id.layout_vibration);
        vibrationSwitch = findViewById(R.id.btn_vibration);
        boolean vibration = ControlCenterPrefs.isVibration(this);
        vibrationSwitch.setChecked(vibration);
        vibrationSwitch.setOnCheckedChangeListener(new CheckChangeListener(this,0));
        LinearLayout rateMe = findViewById(R.id.bt_rate);
        ToolkitHelpers.disableTouch(rateMe);
        rateMe.setOnClickListener(new MenuClickListener(this,2));
        LinearLayout moreApp = findViewById(R.id.bt_more_app);
        ToolkitHelpers.disableTouch(moreApp);
        moreApp.setOnClickListener(new MenuClickListener(this,3));
        // This runs only after all six views it touches are bound above; calling it earlier would
        // dereference null fields. The rows follow accessibility alone, even when show_top is
        // false.
        setControlsEnabled(accessibilityEnabled);
        // Same view id as customControlLayout, so this click listener belongs to the row that
        // setControlsEnabled enables and dims.
        RelativeLayout btnCustomControl = findViewById(R.id.custom_control);
        ToolkitHelpers.disableTouch(btnCustomControl);
        btnCustomControl.setOnClickListener(new MenuClickListener(this,4));
        AdRequest request = new AdRequest.Builder().build();
        // The load is asynchronous; MenuAdLoadCallback receives this activity for the outcome.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", request, new MenuAdLoadCallback(this));
    }

    /**
     * Enabled rows get full opacity and disabled rows 0.5. Every layout here receives the same
     * enabled flag and alpha. vibrationSwitch only changes its enabled state and keeps its own
     * alpha.
     */
    public final void setControlsEnabled(boolean enabled) {
        float alpha;
        if (enabled) {
            positionLayout.setEnabled(true);
            positionLayout.setAlpha(1f);
            colorLayout.setEnabled(true);
            colorLayout.setAlpha(1f);
            alpha = 1f;
        } else {
            positionLayout.setEnabled(false);
            positionLayout.setAlpha(0.5f);
            colorLayout.setEnabled(false);
            colorLayout.setAlpha(0.5f);
            alpha = 0.5f;
        }
        backgroundLayout.setEnabled(enabled);
        backgroundLayout.setAlpha(alpha);
        vibrationLayout.setEnabled(enabled);
        vibrationLayout.setAlpha(alpha);
        customControlLayout.setEnabled(enabled);
        customControlLayout.setAlpha(alpha);
        vibrationSwitch.setEnabled(enabled);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0 || grantResults[0] != 0) {
            return;
        }
        // In state 1 the flag is toggled, then either the write-settings dialog opens or
        // BackgroundActivity starts. In state 2 only the accessibility and write-settings checks
        // below run.
        if (requestCode == 12343233) {
            if (permissionState == 1) {
                // Toggle the stored wallpaper-update flag
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
                }
                boolean updateWallpaper = !ControlCenterPrefs.prefs.getBoolean("update_wallpaper", false);
                if (ControlCenterPrefs.prefs == null) {
                    ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
                }
                SharedPreferences.Editor edit = ControlCenterPrefs.prefs.edit();
                edit.putBoolean("update_wallpaper", updateWallpaper);
                edit.apply();
                // Without write-settings access, BackgroundActivity is not started. The dialog is
                // shown instead and the method returns before resetting permissionState.
                if (!Settings.System.canWrite(this)) {
                    showWriteSettingsDialog();
                    return;
                }
                startActivity(new Intent(this, BackgroundActivity.class));
            }
            // This can only enable the rows; nothing on this path disables them.
            if (SettingsHelper.isAccessibilityEnabled(this)) {
                setControlsEnabled(true);
            }
            // In state 1 this point is reached only when canWrite was already true above, so this
            // check matters mainly on the state-2 path.
            if (!Settings.System.canWrite(this)) {
                showWriteSettingsDialog();
                return;
            }
        }
        // Reached for every granted result that did not return early, including request codes
        // other than the wallpaper one.
        permissionState = 1;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (ControlCenterPrefs.isChangeSystemPermission(this)) {
            ControlCenterPrefs.setChangeSystemPermission(this,false);
            showWriteSettingsDialog();
        }
        if (ControlCenterPrefs.prefs == null) {
            ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
        }
        boolean changePermission = ControlCenterPrefs.prefs.getBoolean("flag_change_wallaper_song_permission", false);
        if (changePermission) {
            if (ControlCenterPrefs.prefs == null) {
                ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
            }
            SharedPreferences.Editor edit = ControlCenterPrefs.prefs.edit();
            edit.putBoolean("flag_change_wallaper_song_permission", false);
            edit.apply();
            permissionState = 2;
            showStoragePermissionDialog();
        } else {
            // Any resume without the storage flag puts permissionState back to 1, so state 2 lasts
            // only until the next resume.
            permissionState = 1;
        }
    }

    /**
     * Builds dialog kind 1, with listener 4 on cancel and listener 5 on OK.
     */
    public final void showWriteSettingsDialog() {
        getResources().getDrawable(R.drawable.bg_defalut);
        // Called from both result handlers and from onResume. Selectors 4 and 5 keep these buttons
        // apart from the storage dialog's 2 and 3 in the shared MenuDialogClickListener class.
        MenuDialogClickListener cancelListener = new MenuDialogClickListener(this,4);
        MenuDialogClickListener okListener = new MenuDialogClickListener(this,5);
        ActionDialog confirmDialog = new ActionDialog(this,cancelListener, okListener, 1);
        confirmDialog.show();
    }

    /**
     * Builds dialog kind 0, with listener 2 on cancel and listener 3 on OK.
     */
    public final void showStoragePermissionDialog() {
        getResources().getDrawable(R.drawable.bg_defalut);
        // Opened after an accessibility grant when storage is not allowed, and from onResume when
        // the stored storage flag is set.
        MenuDialogClickListener cancelListener = new MenuDialogClickListener(this,2);
        MenuDialogClickListener okListener = new MenuDialogClickListener(this,3);
        ActionDialog confirmDialog = new ActionDialog(this,cancelListener, okListener, 0);
        confirmDialog.show();
    }
}
