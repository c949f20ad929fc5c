/*
 * Settings screen for the top control's size, opacity, side and color. Three 0–100 seek bars are
 * seeded from ControlCenterPrefs and handed to SeekBarListener with selectors 0, 1 and 2 for
 * width, height and alpha. The left and right cards and the back icon go to PositionClickListener,
 * and the color swatch goes to ColorPickerClickListener. Screen width and height are kept in
 * static fields. A banner AdView is added to a card container that carries a global-layout
 * listener. onResume and onActivityResult handle returns from the write-settings and accessibility
 * flows.
 */
package com.evdano.emojibattery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.center.model.ActionDialog;
import app.center.util.ControlCenterPrefs;
import app.compat.ActivityHolder;
import app.controlcenter.ColorPickerClickListener;
import app.controlcenter.PermissionDialogListener2;
import app.controlcenter.PositionClickListener;
import app.controlcenter.SeekBarListener;
import viewtree.LayoutReadyListener;
import settings.SettingsHelper;

import com.google.android.gms.ads.AdView;

public class PositionActivity extends ActivityHolder {
    public static int screenWidth;
    public static int screenHeight;
    public CardView adContainer;
    public Switch accessibilitySwitch;
    public AdView adView;
    public boolean isShowDialog=false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.position_layout);
        //get screen width
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        this.accessibilitySwitch = findViewById(R.id.switch_enable_contrl);

        ((CardView) findViewById(R.id.card_right)).setOnClickListener(new PositionClickListener(this,0));
        ((CardView) findViewById(R.id.card_left)).setOnClickListener(new PositionClickListener(this,1));
        SeekBar seebarWidth = (SeekBar) findViewById(R.id.seebar_width);
        // Width is stored as a fraction. For example, 0.4 becomes progress 40.
        int seek = (int) (ControlCenterPrefs.getWidthSizeTop(this) * 100.0f);
        seebarWidth.setMax(100);
        seebarWidth.setProgress(seek);
        seebarWidth.setOnSeekBarChangeListener(new SeekBarListener(this,0));
        SeekBar seebarHeight = (SeekBar) findViewById(R.id.seebar_height);
        if (ControlCenterPrefs.prefs == null) {
            ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
        }
        // Height is stored in pixels. -1 means unset and falls back to 6% of the screen height.
        int heightTop = ControlCenterPrefs.prefs.getInt("height_size_top", -1);
        if (heightTop == -1) {
            heightTop = (int) (screenHeight * 0.06);
        }
        // Progress is the height as a percentage of 6% of the screen height. On a 2000 px screen
        // the base is 120 px, so a stored 60 gives 50 and the default 120 gives 100.
        seebarHeight.setProgress((int) (heightTop * 100 / (screenHeight * 0.06)));
        seebarHeight.setMax(100);
        seebarHeight.setOnSeekBarChangeListener(new SeekBarListener(this,1));
        SeekBar seebarAlpha = (SeekBar) findViewById(R.id.seebar_alpha);
        // Alpha is stored as a fraction, so 0.75 becomes progress 75.
        seebarAlpha.setProgress((int) (ControlCenterPrefs.getAlphaSizeTop(this) * 100.0f));
        seebarAlpha.setMax(100);
        seebarAlpha.setOnSeekBarChangeListener(new SeekBarListener(this,2));
        CardView cardColor = (CardView) findViewById(R.id.cardColor);
        String color = ControlCenterPrefs.getTopColor(this);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color. The listener receives this initial string and the card.
        cardColor.setCardBackgroundColor(Color.parseColor(color));
        cardColor.setOnClickListener(new ColorPickerClickListener(this,color,cardColor));
        ImageView imageView = (ImageView) findViewById(R.id.btn_back);
        // The back icon is a square 5% of the screen width, e.g. 54 px on a 1080 px screen.
        // Gravity 16 is CENTER_VERTICAL.
        FrameLayout.LayoutParams bacnParam = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.05), (int) (((double) screenWidth) * 0.05));
        bacnParam.gravity = 16;
        imageView.setLayoutParams(bacnParam);
        imageView.setOnClickListener(new PositionClickListener(this,2));

        this.adContainer = findViewById(R.id.layout_ad2);
        this.adView = new AdView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; gravity 17 centers the banner in the card.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        this.adView.setLayoutParams(layoutParams);
        this.adContainer.addView(this.adView);
        // No ad is requested in onCreate. LayoutReadyListener (selector 6) receives this activity
        // when the container's layout passes run.
        this.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(6, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // One-shot: the flag is cleared before the write-settings dialog (kind 1) opens. Here
        // cancel uses selector 1 and OK uses selector 0.
        if (ControlCenterPrefs.isChangeSystemPermission(this)) {
            ControlCenterPrefs.setChangeSystemPermission(this,false);
            getResources().getDrawable(R.drawable.bg_defalut);
            PermissionDialogListener2 cancelListener = new PermissionDialogListener2(this,1);
            PermissionDialogListener2 okListener = new PermissionDialogListener2(this,0);
            ActionDialog confirmDialog = new ActionDialog(this, cancelListener, okListener,1);
            confirmDialog.show();

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123432433) {
            Settings.System.canWrite(this);
        }
        if (requestCode == 12345612) {
            if (!SettingsHelper.isAccessibilityEnabled(this)) {
                this.accessibilitySwitch.setChecked(false);
            } else {
                this.accessibilitySwitch.setChecked(true);
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(this, "Accessibility Permission was granted", 1).show();
            }
        }
        if (requestCode == 13) {
            SettingsHelper.requestAccessibility(this);
        }
    }
}
