/*
 * Launch screen that shows only the start panel and keeps the loading panel hidden. Clicks on the
 * start and privacy views go to SplashClickListener with selectors 0 and 1.
 */
package com.evdano.emojibattery;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.compat.ActivityHolder;
import app.controlcenter.SplashClickListener;

public class SplashLaunchActivity extends ActivityHolder {
    public static final int FLAG_NONE = 0;
    public RelativeLayout loadingLayout;
    public RelativeLayout startLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_launch);
        // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        loadingLayout = findViewById(R.id.rlloading);
        startLayout = findViewById(R.id.rlstart);
        // INVISIBLE hides the loading panel but keeps its space in the layout.
        loadingLayout.setVisibility(View.INVISIBLE);
        startLayout.setVisibility(View.VISIBLE);

      findViewById(R.id.start).setOnClickListener(new SplashClickListener( this,0));
      ImageView adImage = (ImageView) findViewById(R.id.xos_ad);
      findViewById(R.id.privacy).setOnClickListener(new SplashClickListener( this,1));
    }
}
