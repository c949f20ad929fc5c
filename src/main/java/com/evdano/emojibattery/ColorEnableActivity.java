/*
 * Lets the user pick per-control icon colours and a light or dark theme for the control center.
 * onCreate starts FloatServiceCenterControl and records the screen width. It then builds the
 * colour swatches, adds an ad view and sizes the two theme cards. It also reflects the stored
 * "mode_theme": 1 highlights the white card and enables colour editing, while any other value
 * highlights the black card, greys the editor out and sets isColorLocked. initColorCircles reads
 * each control's colour string from ControlCenterPrefs and draws it as a circle with a label and
 * listeners, and afterUnLock calls it again. screenWidth must be set before initColorCircles runs,
 * because every swatch size is derived from it.
 */
package com.evdano.emojibattery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.controlcenter.ThemeClickListener;
import app.controlcenter.ColorPickerClickListener;
import app.controlcenter.ColorSwatchClickListener;

import app.compat.DispatchClickListener;
import app.compat.ActivityHolder;

import viewtree.LayoutReadyListener;

import java.util.ArrayList;

import com.google.android.gms.ads.AdView;

import app.center.util.ControlCenterPrefs;

public class ColorEnableActivity extends ActivityHolder {
    /**
     * Written in onCreate before any sizing. While it is 0, every derived width, height and radius
     * below would also be 0.
     */
    public static int screenWidth = 0;
    public final ArrayList savedColors = new ArrayList<>();
    /**
     * True when the stored theme is not 1, matching the disabled and half-transparent colour
     * editor.
     */
    public boolean isColorLocked = false;
    public boolean isSelecting;
    public AdView adView;
    public CardView layoutAd;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.color_enable);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Started on every creation of this screen.
        startService(new Intent(this, FloatServiceCenterControl.class));
        // Must come before initColorCircles, which reads it for the circle sizes.
        screenWidth = displayMetrics.widthPixels;
        // Init Color Circle OnClick, Reset Button
        initColorCircles();

        ImageView imgBack = (ImageView) findViewById(R.id.btn_back);
        // The back button goes through DispatchClickListener with action 6 and this activity.
        imgBack.setOnClickListener(new DispatchClickListener(6, this));

        layoutAd = (CardView) findViewById(R.id.layout_ad);

        adView = new AdView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        adView.setLayoutParams(lp);
        layoutAd.addView(adView);
        // The listener runs once the ad card has been laid out.
        layoutAd.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(5,this));

        // Theme 1 and Theme 2 Layout
        final CardView btnThemeWhite = (CardView) findViewById(R.id.cardThem1);
        final CardView btnThemeBlack = (CardView) findViewById(R.id.cardThem2);
        CardView layoutSelectTheme = (CardView) findViewById(R.id.layoutThemeSelect);

        // One params reference is reused for three views. Each object is edited in place before
        // the first layout, so no setLayoutParams call is needed.
        ViewGroup.LayoutParams params;
        params = layoutSelectTheme.getLayoutParams();
        // The theme row is 60% of the screen width tall, e.g. 648 px on a 1080 px screen.
        params.height = (int) (screenWidth * 0.6);
        layoutSelectTheme.setCardElevation(0);
        layoutSelectTheme.setCardBackgroundColor(Color.TRANSPARENT);

        params = btnThemeWhite.getLayoutParams();
        // Each theme card is 28% of the width (302 px at 1080) with a corner radius of 5% (54 px).
        params.width = (int) (screenWidth * 0.28);
        btnThemeWhite.setRadius((int) (screenWidth * 0.05));

        params = btnThemeBlack.getLayoutParams();
        params.width = (int) (screenWidth * 0.28);
        btnThemeBlack.setRadius((int) (screenWidth * 0.05));



        final LinearLayout layoutEditColor = (LinearLayout) findViewById(R.id.layoutEditColor);
        if (ControlCenterPrefs.prefs == null) {
            ControlCenterPrefs.prefs = getSharedPreferences("control_center", MODE_PRIVATE);
        }

        SharedPreferences.Editor prefsEditor = ControlCenterPrefs.prefs.edit();
        // Theme 1 is the default when no theme has been stored.
        int modeTheme = ControlCenterPrefs.prefs.getInt("mode_theme", 1);
        // The darker #CCCCCC background marks the selected theme card, and the other card stays
        // white.
        if(modeTheme == 1){
            btnThemeWhite.setCardBackgroundColor(Color.parseColor("#CCCCCC"));
            btnThemeBlack.setCardBackgroundColor(Color.parseColor("#ffffff"));
            layoutEditColor.setEnabled(true);
            layoutEditColor.setClickable(true);
            layoutEditColor.setAlpha(1f);
            isColorLocked = false;
        }else{
            btnThemeWhite.setCardBackgroundColor(Color.parseColor("#ffffff"));
            btnThemeBlack.setCardBackgroundColor(Color.parseColor("#CCCCCC"));
            layoutEditColor.setEnabled(false);
            layoutEditColor.setClickable(false);
            layoutEditColor.setAlpha(0.5f);
            isColorLocked = true;
        }

        // Select Theme
        btnThemeWhite.setOnClickListener(new ThemeClickListener(this, btnThemeWhite, btnThemeBlack, layoutEditColor, 0));
        btnThemeBlack.setOnClickListener(new ThemeClickListener(this, btnThemeWhite, btnThemeBlack, layoutEditColor, 1));

    }

    /**
     * Shows the swatches again from the stored colours, after a theme palette was written.
     */
    public final void afterUnLock() {
        initColorCircles();
    }

    /**
     * Sets up fifteen swatches. The airplane swatch is built inline with ColorPickerClickListener
     * modes 0 (pick) and 1 (reset). The other fourteen go through setupCircleColor with indices 2
     * to 15, one per control.
     */
    public final void initColorCircles() {
        CardView cardAirplanecolor = findViewById(R.id.circle_airplane);
        TextView txtAirplanecolor = findViewById(R.id.txt_color_airplane);
        TextView txtResetAirplanecolor = findViewById(R.id.txt_reset_airplane);
        String colorAirplane = ControlCenterPrefs.getAirplaneColor(this);
        // Each circle is 9% of the screen width with a radius of half that. For example, 1080 px
        // gives a 97 px square with radius 48, which renders as a circle.
        cardAirplanecolor.getLayoutParams().width = (int) (screenWidth * 0.09);
        cardAirplanecolor.getLayoutParams().height = (int) (screenWidth * 0.09);
        cardAirplanecolor.setRadius((int) (screenWidth * 0.045));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // stored colour must be in a form like "#RRGGBB".
        cardAirplanecolor.setCardBackgroundColor(Color.parseColor(colorAirplane));
        cardAirplanecolor.setOnClickListener(new ColorPickerClickListener(this, cardAirplanecolor, txtAirplanecolor, 0));
        txtResetAirplanecolor.setOnClickListener(new ColorPickerClickListener(this, cardAirplanecolor, txtAirplanecolor, 1));
        txtAirplanecolor.setText(colorAirplane);

        setupCircleColor(findViewById(R.id.circle_mobile), findViewById(R.id.txt_color_mobile), findViewById(R.id.txt_reset_mobile), ControlCenterPrefs.getMobileColor(this), 2);
        setupCircleColor(findViewById(R.id.circle_wifi), findViewById(R.id.txt_color_wifi), findViewById(R.id.txt_reset_wifi), ControlCenterPrefs.getWifiColor(this), 3);
        setupCircleColor(findViewById(R.id.circle_bluetooth), findViewById(R.id.txt_color_bluetooth), findViewById(R.id.txt_reset_bluetooth), ControlCenterPrefs.getBluetoothColor(this), 4);
        setupCircleColor(findViewById(R.id.circle_rotate), findViewById(R.id.txt_color_rotate), findViewById(R.id.txt_reset_rotate), ControlCenterPrefs.getRotateColor(this), 5);
        setupCircleColor(findViewById(R.id.circle_setting), findViewById(R.id.txt_color_setting), findViewById(R.id.txt_reset_setting), ControlCenterPrefs.getSettingColor(this), 6);
        setupCircleColor(findViewById(R.id.circle_brightness), findViewById(R.id.txt_color_brightness), findViewById(R.id.txt_reset_brightness), ControlCenterPrefs.getBrightnessColor(this), 7);
        setupCircleColor(findViewById(R.id.circle_sound), findViewById(R.id.txt_color_sound), findViewById(R.id.txt_reset_sound), ControlCenterPrefs.getSoundColor(this), 8);
        setupCircleColor(findViewById(R.id.circle_time), findViewById(R.id.txt_color_time), findViewById(R.id.txt_reset_time), ControlCenterPrefs.getCalendarColor(this), 9);
        setupCircleColor(findViewById(R.id.circle_clock), findViewById(R.id.txt_color_clock), findViewById(R.id.txt_reset_clock), ControlCenterPrefs.getClockColor(this), 10);
        setupCircleColor(findViewById(R.id.circle_camera), findViewById(R.id.txt_color_camera), findViewById(R.id.txt_reset_camera), ControlCenterPrefs.getCameraColor(this), 11);
        setupCircleColor(findViewById(R.id.circle_cacul), findViewById(R.id.txt_color_cacul), findViewById(R.id.txt_reset_cacul), ControlCenterPrefs.getCalculColor(this), 12);
        setupCircleColor(findViewById(R.id.circle_flash), findViewById(R.id.txt_color_flash), findViewById(R.id.txt_reset_flash), ControlCenterPrefs.getFlashColor(this), 13);
        setupCircleColor(findViewById(R.id.circle_calender_text1), findViewById(R.id.txt_color_text_canlender1), findViewById(R.id.txt_reset_calender_text1), ControlCenterPrefs.getCalendarTopTextColor(this), 14);
        setupCircleColor(findViewById(R.id.circle_calender_text2), findViewById(R.id.txt_color_text_canlender2), findViewById(R.id.txt_reset_calender_text2), ControlCenterPrefs.getCalendarBottomTextColor(this), 15);
    }

    /**
     * Gives one swatch the same sizing, fill and label as the airplane swatch. The same index is
     * used for both the pick listener and the reset listener, so each reset restores its own
     * control.
     */
    public final void setupCircleColor(CardView card, TextView txtColor, TextView txtReset, String color, int index) {
        card.getLayoutParams().width = (int) (screenWidth * 0.09);
        card.getLayoutParams().height = (int) (screenWidth * 0.09);
        card.setRadius((int) (screenWidth * 0.045));
        // The label shows the same stored string that is used to fill the circle.
        card.setCardBackgroundColor(Color.parseColor(color));
        txtColor.setText(color);
        card.setOnClickListener(new ColorSwatchClickListener(this, card, txtColor, index));
        // The reset listener is built with the index first instead of last, which selects the
        // other ColorSwatchClickListener constructor from the pick listener above.
        txtReset.setOnClickListener(new ColorSwatchClickListener(this, index, card, txtColor));
    }
}
