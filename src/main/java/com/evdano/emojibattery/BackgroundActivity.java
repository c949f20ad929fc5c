/*
 * Lets the user pick the control-center background: the device wallpaper, a transparent one, or an
 * image from the gallery. onCreate restores the stored "type_wallpaper" value into three radio
 * buttons, then wires their listeners, an ad view and a back button sized from the screen width.
 * onActivityResult takes the gallery pick, resolves its URI to a file path through MediaStore, and
 * stores that path under "path_wallpaper" with the type "gallery". onResume may show a permission
 * dialog. Every preference goes through the shared ControlCenterPrefs.prefs, which is opened from
 * "control_center" on first use.
 */
package com.evdano.emojibattery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.Toast;

import app.controlcenter.BackgroundClickListener;
import app.controlcenter.BackgroundRadioListener;
import app.controlcenter.PermissionDialogListener;

import app.compat.ActivityHolder;

import app.center.model.ActionDialog;

import viewtree.LayoutReadyListener;

import java.io.File;

import com.google.android.gms.ads.AdView;

import app.center.util.ControlCenterPrefs;

public class BackgroundActivity extends ActivityHolder {
    /**
     * Set from the display width in onCreate and 0 before that; the back button's size is derived
     * from it.
     */
    public static int screenWidth = 0;
    public FrameLayout adContainer;
    public AdView adView;

    public boolean wallpaperChanged = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the reply to the gallery request with this code is handled. Cancelled picks and
        // empty intents are ignored.
        if (requestCode == 123456433 && resultCode == RESULT_OK && data != null) {
            try {
                Uri selectedImage = data.getData();
                String picturePath = null;
                Cursor cursor = null;
                try {
                    // Asks for the MediaStore DATA column, which holds the image's file path, so a
                    // File can be checked below.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        // An empty cursor makes moveToFirst return false and leaves picturePath
                        // null.
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                } finally {
                    // Runs from the finally block, so the cursor is closed even when
                    // getColumnIndexOrThrow throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // With no matching row, picturePath is null. new File(null) then throws, and the
                // outer catch skips the preference write and says so.
                File file = new File(picturePath);
                Toast toast = Toast.makeText(BackgroundActivity.this,
                        file.exists() ? "Background was changed" : "Background was not changed", Toast.LENGTH_SHORT);

                // The toast tells whether the file exists. The path and the "gallery" type are
                // stored only when it does.
                toast.show();
                if (file.exists()) {
                    // Opens the shared preferences lazily when no earlier screen has done so yet.
                    if (ControlCenterPrefs.prefs == null) {
                        ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
                    }
                    SharedPreferences.Editor editor = ControlCenterPrefs.prefs.edit();
                    editor.putString("path_wallpaper", picturePath);
                    editor.apply();

                    ControlCenterPrefs.setWallpaperType(this, "gallery");
                }
            } catch (Exception e) {
                // Any failure while resolving or storing the image gives the same message as a
                // missing file.
                Toast.makeText(BackgroundActivity.this, "Background was not changed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The light status bar colour is paired with LIGHT_STATUS_BAR so the status icons are
        // drawn dark and stay visible.
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.background_layout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        Switch switchR = (Switch) findViewById(R.id.switch_enable_contrl);
        RadioButton background_wallpaper = (RadioButton) findViewById(R.id.radioButton1);
        RadioButton background_transparent = (RadioButton) findViewById(R.id.radioButton2);
        RadioButton background_gallery = (RadioButton) findViewById(R.id.radioButton3);
        // The index passed to each BackgroundClickListener tells which control was tapped: 0, 1
        // and 2 for the three radio buttons, 3 for the back button below.
        background_wallpaper.setOnClickListener(new BackgroundClickListener(this, 0));
        background_transparent.setOnClickListener(new BackgroundClickListener(this, 1));
        background_gallery.setOnClickListener(new BackgroundClickListener(this, 2));
        // Becomes true only if the stored type matches one of the three known values.
        boolean checkAny = false;
        if (ControlCenterPrefs.prefs == null) {
            ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
        }
        // "wallpaper" is the default when nothing has been stored yet.
        String type_background = ControlCenterPrefs.prefs.getString("type_wallpaper", "wallpaper");

        if(type_background.equals("wallpaper")){
            checkAny = true;
            background_wallpaper.setChecked(true);
        }
        if(type_background.equals("transparent")){
            checkAny = true;
            background_transparent.setChecked(true);
        }
        if(type_background.equals("gallery")){
            checkAny = true;
            background_gallery.setChecked(true);
        }

        // An unknown stored value falls back to wallpaper and is overwritten in the preferences,
        // so the next launch reads a valid type.
        if(!checkAny){
            background_wallpaper.setChecked(true);
            ControlCenterPrefs.setWallpaperType(this,"wallpaper");
        }
        // Attached after the stored choice is restored, so restoring it stores nothing again.
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new BackgroundRadioListener(this));

        // Ad setup is wrapped so that a failure only leaves the ad out and the rest of the screen
        // still loads.
        try {
            adContainer = (FrameLayout) findViewById(R.id.layout_ad);
            adView = new AdView(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            adView.setLayoutParams(lp);
            adContainer.addView(adView);
            // The listener runs once the container has been laid out, when its real size is known.
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(4,this));
        } catch (Exception e) {
            e.getMessage();
        }

        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        // A square of 5% of the screen width, e.g. 1080 px gives 54 × 54 px.
        FrameLayout.LayoutParams lpx = new FrameLayout.LayoutParams(
                (int) (BackgroundActivity.screenWidth * 0.05),
                (int) (BackgroundActivity.screenWidth * 0.05));
        lpx.gravity = Gravity.CENTER_VERTICAL;
        btn_back.setLayoutParams(lpx);
        btn_back.setOnClickListener(new BackgroundClickListener(this, 3));
    }

    @Override
    public final void onResume(){
        super.onResume();
        Context context = this;
        // The flag is reset before the dialog is built, so a later resume does not show the dialog
        // again unless the flag is set anew.
        if (ControlCenterPrefs.isChangeSystemPermission(context)) {
            ControlCenterPrefs.setChangeSystemPermission(context, false);
            Resources resources = this.getResources();
            Drawable d = resources.getDrawable(R.drawable.bg_defalut);
            BackgroundActivity cc_activity = this;
            // PermissionDialogListener uses 0 for the cancel button and 1 for the OK button of the
            // ActionDialog.
            PermissionDialogListener cancelListener = new PermissionDialogListener(cc_activity, 0);
            PermissionDialogListener okListener = new PermissionDialogListener(cc_activity, 1);
            ActionDialog _dialog =  new ActionDialog(cc_activity, cancelListener, okListener, 1);
            _dialog.show();
        }
    }
}
