/*
 * Acts as the launch gate: it starts FloatServiceCenterControl, initializes MobileAds, then checks
 * storage permission, system settings write access and accessibility. When all three already hold
 * it opens MenuActivity and finishes; otherwise it sizes a logo card, three permission cards and a
 * start card as fractions of the screen width and calls updatePermissionCards. That method walks
 * the three checks in a fixed order, marks granted cards grey, highlights the first missing one in
 * blue with a LauncherMenuClickListener and stops there. Only when all pass does the start card
 * turn green and clickable. onActivityResult and onRequestPermissionsResult run
 * updatePermissionCards again after a grant.
 */
package com.evdano.emojibattery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import app.compat.CutoutHelper;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.MobileAds;

import app.controlcenter.UnusedCallback;
import app.controlcenter.LauncherMenuClickListener;

import app.compat.ActivityHolder;

import app.center.model.ServiceGuideDialog;

import settings.SettingsHelper;

public class LauncherAppActivity extends ActivityHolder {

    public Switch storeSwitch;
    public TextView storeText;
    public CardView storeCardView;

    public Switch systemSwitch;
    public TextView systemText;
    public CardView systemCardView;

    public Switch accessSwitch;
    public TextView accessText;
    public CardView accessCardView;

    public TextView nextText;
    public CardView startCardView;

    /**
     * Set once in onCreate; every card size, radius and elevation below is derived from it.
     */
    public static int screenWidth;
    public ServiceGuideDialog serviceGuideDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        getWindow().setNavigationBarColor(Color.parseColor("#f2f2f2"));
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        setContentView(R.layout.launch_app);

        MobileAds.initialize(this, new UnusedCallback(0));

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // The service is started before the permission check, so it runs on both the skip path and
        // the guide path.
        startService(new Intent(this, FloatServiceCenterControl.class));

        screenWidth = metrics.widthPixels;

        // showPopup ends up true if any one of the three checks fails.
        boolean showPopup = !SettingsHelper.hasStoragePermission(this);
        if(!Settings.System.canWrite(this)){
            showPopup = true;
        }
        if(!SettingsHelper.isAccessibilityEnabled(this)){
            showPopup = true;
        }

        // The return skips all view setup, so when everything is granted updatePermissionCards
        // never runs from onCreate.
        if(!showPopup){
            startActivity(new Intent(this, MenuActivity.class));
            finish();
            return;
        }


        CardView iconCardView = (CardView) findViewById(R.id.layout_icon);
        // Square logo card at 40% of the width with an 8% corner radius: 1080 px gives 432 px and
        // a radius of 86.
        iconCardView.getLayoutParams().width  = (int) (screenWidth*0.40);
        iconCardView.getLayoutParams().height = (int) (screenWidth*0.40);
        iconCardView.setRadius((int) (screenWidth*0.08));

        storeCardView  = (CardView) findViewById(R.id.store_cardview);
        storeSwitch  = (Switch) findViewById(R.id.switch_store);
        storeText    = (TextView)findViewById(R.id.txt_store);

        storeCardView.setRadius((int) (screenWidth*0.04));
        storeCardView.setCardBackgroundColor(Color.parseColor("#f9f9f9"));
        // Each permission card is 23% of the width tall, e.g. 248 px on a 1080 px screen.
        storeCardView.getLayoutParams().height = (int) (screenWidth*0.23);
        storeText.setTextColor(Color.parseColor("#282828"));
////////////////////////////////////////////////////////////////////////////////////
        systemCardView  = (CardView) findViewById(R.id.system_cardview);
        systemSwitch  = (Switch) findViewById(R.id.switch_system);
        systemCardView.getLayoutParams().height = (int) (screenWidth*0.23);
        systemCardView.setRadius((int) (screenWidth*0.04));
        systemCardView.setCardBackgroundColor(Color.parseColor("#f9f9f9"));
        systemText    = (TextView)findViewById(R.id.txt_system);
        systemText.setTextColor(Color.parseColor("#282828"));

        ////////////////////////////////////////////////////////////////////////////////////

        accessCardView  = (CardView) findViewById(R.id.card_access);
        accessSwitch  = (Switch) findViewById(R.id.switch_access);
        accessText    = (TextView)findViewById(R.id.txt_access);
        accessCardView.getLayoutParams().height = (int) (screenWidth*0.23);
        accessCardView.setRadius((int) (screenWidth*0.04));
        accessCardView.setCardBackgroundColor(Color.parseColor("#f9f9f9"));
        accessText.setTextColor(Color.parseColor("#282828"));
////////////////////////////////////////////////////////////////////////////////////

        startCardView  = (CardView) findViewById(R.id.card_start);
        nextText       = (TextView)findViewById(R.id.txt_next);
        startCardView.setRadius((int) (screenWidth*0.08));
        startCardView.getLayoutParams().height = (int) (screenWidth*0.23);
        startCardView.setCardBackgroundColor(Color.parseColor("#f9f9f9"));
        // The start card keeps grey text until updatePermissionCards finds all three permissions
        // granted.
        nextText.setTextColor(Color.parseColor("#b1b1b1"));
/////////////////////////////////////////////////////////////////////////////////////
        updatePermissionCards();
    }

    @Override
    public final void onResume(){
        // Cutout mode is only set on API 28 and up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            CutoutHelper.setShortEdgesCutoutMode(attrs);
        }
        // This replaces the whole flag set, so the light status and navigation bar flags from
        // onCreate are set again with it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onResume();
    }

    public final void updatePermissionCards() {


        // The start listener is removed on every call, so the start card only reacts once the
        // final branch adds it back.
        startCardView.setOnClickListener(null);
        // Storage is checked first; a missing grant turns its card blue with an elevation of 1% of
        // the width and click action 0, and the return leaves the later cards in their onCreate
        // styling.
        if (!SettingsHelper.hasStoragePermission(this)) {
            storeSwitch.setChecked(false);
            storeCardView.setCardBackgroundColor(Color.parseColor("#4ba2ff"));
            storeCardView.getLayoutParams().height = (int) (screenWidth*0.23);
            storeText.setTextColor(Color.parseColor("#ffffff"));
            storeCardView.setCardElevation((int) (screenWidth*0.01));
            storeCardView.setOnClickListener(new LauncherMenuClickListener(this, 0));
            return;
        }

        storeSwitch.setChecked(true);
        storeCardView.setCardBackgroundColor(Color.parseColor("#f9f9f9"));
        storeCardView.getLayoutParams().height = (int) (screenWidth*0.23);
        storeText.setTextColor(Color.parseColor("#282828"));
        // Multiplying by 0 gives zero elevation, flattening the card once its permission is
        // granted.
        storeCardView.setCardElevation((int) (screenWidth*0));
        storeCardView.setOnClickListener(null);


        // System settings write access is checked second and gets click action 1 when missing.
        if(!Settings.System.canWrite(this)){
            systemSwitch.setChecked(false);
            systemCardView.setCardBackgroundColor(Color.parseColor("#4ba2ff"));
            systemCardView.getLayoutParams().height = (int) (screenWidth*0.23);
            systemText.setTextColor(Color.parseColor("#ffffff"));
            systemCardView.setCardElevation((int) (screenWidth*0.01));
            systemCardView.setOnClickListener(new LauncherMenuClickListener(this, 1));
            return;
        }

        systemSwitch.setChecked(true);
        systemCardView.setCardBackgroundColor(Color.parseColor("#f9f9f9"));
        systemCardView.getLayoutParams().height = (int) (screenWidth*0.23);
        systemText.setTextColor(Color.parseColor("#282828"));
        systemCardView.setCardElevation((int) (screenWidth*0));
        systemCardView.setOnClickListener(null);


        // Accessibility is checked last and gets click action 2 when missing.
        if(!SettingsHelper.isAccessibilityEnabled(this)){
            accessSwitch.setChecked(false);
            accessCardView.setCardBackgroundColor(Color.parseColor("#4ba2ff"));
            accessCardView.getLayoutParams().height = (int) (screenWidth*0.23);
            accessText.setTextColor(Color.parseColor("#ffffff"));
            accessCardView.setCardElevation((int) (screenWidth*0.01));
            accessCardView.setOnClickListener(new LauncherMenuClickListener(this, 2));
            return;
        }

        accessSwitch.setChecked(true);
        accessCardView.setCardBackgroundColor(Color.parseColor("#f9f9f9"));
        accessCardView.getLayoutParams().height = (int) (screenWidth*0.23);
        accessText.setTextColor(Color.parseColor("#282828"));
        accessCardView.setCardElevation((int) (screenWidth*0));
        accessCardView.setOnClickListener(null);

        // Reached only when all three checks passed: the start card turns green with white text
        // and click action 3.
        startCardView.setCardBackgroundColor(Color.parseColor("#49ee5c"));
        nextText.setTextColor(Color.parseColor("#ffffff"));
        startCardView.setOnClickListener(new LauncherMenuClickListener(this, 3));

        // These checks repeat the ones just passed, so reaching this point normally opens
        // MenuActivity right after the start card is enabled.
        boolean showPopup = !SettingsHelper.hasStoragePermission(this);
        if(!Settings.System.canWrite(this)){
            showPopup = true;
        }
        if(!SettingsHelper.isAccessibilityEnabled(this)){
            showPopup = true;
        }

        if(!showPopup){
            startActivity(new Intent(this, MenuActivity.class));
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code refreshes the cards only if its permission is now held; a denial
        // leaves the cards as they were.
        if ((requestCode == 123432433) && Settings.System.canWrite(this)) {
            updatePermissionCards();
        }

        if ((requestCode == 12345612) && SettingsHelper.isAccessibilityEnabled(this)) {
            updatePermissionCards();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode,permission,grantResult);

        // An empty result array, as with a cancelled request, makes grantResult[0] throw, which
        // the catch turns into a plain return.
        try {
            if(grantResult[0] != PackageManager.PERMISSION_GRANTED){
                return;
            }

            // Only request 12343233 refreshes the cards, and only once storage permission is
            // confirmed.
            if(requestCode == 12343233 && SettingsHelper.hasStoragePermission(this)){
                updatePermissionCards();
            }
        }catch (Exception e){
            return;
        }

    }
}
