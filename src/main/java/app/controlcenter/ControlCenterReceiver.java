/*
 * Keeps an overlay window of quick-setting tiles and a status row in step with device state by
 * reacting to system broadcasts. Each receiver is bound at construction to one eventType, and
 * onReceive switches on it to pick a single branch: battery, connectivity, airplane mode,
 * Bluetooth, configuration change, operator name, service-state listening, screen on/off, volume
 * or Wi-Fi state. Every branch reads or writes views and flags held as static fields of
 * FloatServiceCenterControl or as fields of the control instance, so it needs those views to exist
 * first. A switch to landscape rebuilds the whole overlay and re-assigns those shared views;
 * portrait hands the rebuild to control.recreateView.
 */
package app.controlcenter;

import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import app.compat.CutoutHelper;
import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;
import settings.SettingsHelper;

/**
 * One instance serves exactly one eventType. The instance has to be registered for the broadcasts
 * its branch checks, because most branches test the intent action and several test nothing at all.
 * Branches exist for values 0 through 9. Any other value, negative ones included, falls to the
 * default branch, which handles Wi-Fi network-state intents.
 */
public final class ControlCenterReceiver extends BroadcastReceiver {
    /**
     * Chooses the onReceive branch. It is final and set only by the constructor, so a receiver
     * never changes the kind of broadcast it handles.
     */
    public final int eventType;
    /**
     * Service whose instance fields (status icons, connection flags, previewLayout) the branches
     * read and write. Its class also holds the static views and window objects, and those are
     * shared with every other receiver instance.
     */
    public final FloatServiceCenterControl control;

    public ControlCenterReceiver(FloatServiceCenterControl control, int eventType) {
        this.eventType = eventType;
        this.control = control;
    }

    /**
     * Landscape rebuilds the whole overlay inline, sized for the landscape display. Portrait
     * clears the overlay and delegates to recreateView. Only ACTION_CONFIGURATION_CHANGED intents
     * are acted on.
     */
    private void handleConfigChange(Context context, Intent intent) {
        WallpaperManager wma;
        // Precondition: the intent must carry an action, because getAction() is dereferenced
        // without a null check. An orientation other than landscape or portrait, such as
        // ORIENTATION_UNDEFINED, passes both checks below and changes nothing.
        if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
            // The orientation comes from the context's current resources, not from the intent. It
            // therefore reflects the configuration already applied when the broadcast arrives.
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // getRealSize reports the full display, system bars included. With a landscape
                // screen of 2340x1080, screenWidth becomes 2340 and screenHeight 1080, and every
                // proportional size in the rebuild below is taken from these two statics.
                WindowManager localWindowManager = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                if (localWindowManager != null) {
                    Display localDisplay = localWindowManager.getDefaultDisplay();
                    Point localPoint = new Point();
                    localDisplay.getRealSize(localPoint);
                    FloatServiceCenterControl.screenWidth = localPoint.x;
                    FloatServiceCenterControl.screenHeight = localPoint.y;
                }
                // The old overlay is removed and tileViews emptied before anything new is built.
                // The list then holds no views from the layout being discarded when the new tiles
                // are populated near the end of this branch.
                control.removeOverlay();
                FloatServiceCenterControl.tileViews.clear();
                control.setTheme(R.style.AppTheme);
                View view = FloatServiceCenterControl.controlCenterView;
                if (view != null) {
                    // The previous root view has to leave the window manager before
                    // controlCenterView is reassigned. Once the static points at the new inflated
                    // view, the old window could no longer be reached to remove it.
                    FloatServiceCenterControl.windowManager.removeView(view);
                }
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                WindowManager localWindowManager2 = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                if (localWindowManager2 != null) {
                    localWindowManager2.getDefaultDisplay().getMetrics(displayMetrics2);
                    FloatServiceCenterControl.screenWidth = displayMetrics2.heightPixels;
                    FloatServiceCenterControl.screenHeight = displayMetrics2.widthPixels;
                    Display localDisplay2 = localWindowManager2.getDefaultDisplay();
                    Point localPoint2 = new Point();
                    localDisplay2.getRealSize(localPoint2);
                    FloatServiceCenterControl.screenWidth = localPoint2.x;
                    FloatServiceCenterControl.screenHeight = localPoint2.y;
                }
                // The window manager is taken from control, the service itself.
                // TYPE_ACCESSIBILITY_OVERLAY windows can only be added through an accessibility
                // service's own context. The fresh LayoutParams start at y 0 with wrap-content
                // size and a translucent format, so the root view's own content sets the window
                // size.
                FloatServiceCenterControl.windowManager = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                FloatServiceCenterControl.windowParams = layoutParams;
                layoutParams.y = 0;
                FloatServiceCenterControl.windowParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
                FloatServiceCenterControl.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                FloatServiceCenterControl.windowParams.flags = control.windowFlags;
                FloatServiceCenterControl.windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.format = PixelFormat.TRANSLUCENT;
                LayoutInflater layoutInflater2 = LayoutInflater.from(control);
                // A fresh inflation gives the landscape overlay its own view tree. status_bar,
                // notch_view and the left swipe card are hidden here, so in landscape only the
                // swipe handle and panels configured below take part.
                FloatServiceCenterControl.controlCenterView = layoutInflater2.inflate(R.layout.control_center_layout, null);
                FrameLayout frameLayout2 = FloatServiceCenterControl.controlCenterView.findViewById(R.id.status_bar);
                frameLayout2.setVisibility(View.GONE);
                FrameLayout frameLayout3 = FloatServiceCenterControl.controlCenterView.findViewById(R.id.notch_view);
                frameLayout3.setVisibility(View.GONE);
                control.swipeLeftCard = FloatServiceCenterControl.controlCenterView.findViewById(R.id.layout_top_swip_touch_left);
                control.swipeLeftCard.setVisibility(View.GONE);
                // Immersive-sticky layout flags let the overlay draw under hidden status and
                // navigation bars. The handle keeps its place when the bars are revealed by a
                // swipe.
                FloatServiceCenterControl.controlCenterView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                FloatServiceCenterControl.windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                // Short-edges cutout mode lets the window extend into a display cutout. The helper
                // is only called on API 28 (P) and above, where that mode is defined.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    CutoutHelper.setShortEdgesCutoutMode(FloatServiceCenterControl.windowParams);
                }
                // The view is attached here, before the swipe-position switch further down.
                // updateViewLayout in that switch needs the view attached to the window manager. A
                // failing addView is caught and the build carries on.
                try {
                    FloatServiceCenterControl.windowManager.addView(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
                } catch (Exception ignored) {
                }
                FloatServiceCenterControl.vibrator = (Vibrator) control.getSystemService(Context.VIBRATOR_SERVICE);
                FloatServiceCenterControl.backgroundImage = FloatServiceCenterControl.controlCenterView.findViewById(R.id.bg_imageView);
                try {
                    FloatServiceCenterControl.backgroundLayout = FloatServiceCenterControl.controlCenterView.findViewById(R.id.backgroundLayout);
                    // The backgroundLayout starts out GONE and is sized to the full real screen,
                    // for example 2340x1080, centred. Its click listener gets code 10.
                    FloatServiceCenterControl.backgroundLayout.setVisibility(8);
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FloatServiceCenterControl.screenWidth, FloatServiceCenterControl.screenHeight);
                    layoutParam.gravity = Gravity.CENTER;
                    FloatServiceCenterControl.backgroundLayout.setLayoutParams(layoutParam);
                    FloatServiceCenterControl.backgroundLayout.setOnClickListener(new ControlClickListener(control, 10));
                    // The current wallpaper drawable is turned into a Bitmap and handed, together
                    // with backgroundImage, to AppListTask. Any exception along this path, for
                    // example from reading the wallpaper, switches to the bundled bg_defalut
                    // bitmap, so AppListTask is always started with some bitmap.
                    wma = WallpaperManager.getInstance(control.getApplicationContext());
                    Bitmap bm = ToolkitHelpers.drawableToBitmap(wma.getDrawable());
                    new AppListTask(FloatServiceCenterControl.backgroundImage, bm).execute();
                } catch (Exception ex) {
                    Bitmap bm = ((BitmapDrawable) control.getResources().getDrawable(R.drawable.bg_defalut)).getBitmap();
                    new AppListTask(FloatServiceCenterControl.backgroundImage, bm).execute();
                    ex.getMessage();
                }
                CardView cardView1 = FloatServiceCenterControl.controlCenterView.findViewById(R.id.layout_top_swip_touch);
                float widthRatio = (float) ControlCenterPrefs.getSwipeWidthRatio(control);
                FloatServiceCenterControl.swipeTouchCard = cardView1;
                // The swipe handle is screenWidth times the stored ratio wide and 4% of
                // screenWidth tall. With screenWidth 2340 and a ratio of 0.5 that gives 1170 by
                // 93, since 2340 * 0.04 = 93.6 truncates to 93.
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) ((float) FloatServiceCenterControl.screenWidth * widthRatio), (int) ((float) FloatServiceCenterControl.screenWidth * 0.04));
                layoutParams2.gravity = Gravity.LEFT | Gravity.TOP;
                FloatServiceCenterControl.swipeTouchCard.setLayoutParams(layoutParams2);
                String str = ControlCenterPrefs.getSwipeColor(control);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and nothing here catches it. The stored swipe color must therefore be a valid
                // color string such as "#RRGGBB" or "#AARRGGBB".
                int color = Color.parseColor(str);
                FloatServiceCenterControl.swipeTouchCard.setCardBackgroundColor(color);
                float alpha = ControlCenterPrefs.getSwipeAlpha(control);
                FloatServiceCenterControl.swipeTouchCard.setAlpha(alpha);
                PanelActionRunnable panelActionRunnable = new PanelActionRunnable(control, control);
                FloatServiceCenterControl.swipeTouchCard.setOnTouchListener(panelActionRunnable);
                String position = ControlCenterPrefs.getSwipePosition(control);
                // Only "right" and "left" change the window gravity and push it with
                // updateViewLayout. Any other stored position keeps the TOP | LEFT gravity set
                // when the params were created. A null position would throw, because a switch on a
                // String dereferences it.
                switch (position) {
                    case "right":
                        FloatServiceCenterControl.windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
                        FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
                        break;
                    case "left":
                        FloatServiceCenterControl.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                        FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
                        break;
                }

                // previewLayout has to be looked up in the new controlCenterView before views are added to
                // it below.
                control.previewLayout = FloatServiceCenterControl.controlCenterView.findViewById(R.id.layoutPreview);

                // The nesting is previewLayout, then this scroll view, then allLayout, then
                // mainPanel. The scroll view is disabled and has no scrollbar. The status row is
                // added straight to previewLayout, while the tile columns go into mainPanel.
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(control);
                horizontalScrollView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                control.previewLayout.addView(horizontalScrollView);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                horizontalScrollView.setEnabled(false);

                FrameLayout allLayout = new FrameLayout(control);
                allLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                horizontalScrollView.addView(allLayout);

                FloatServiceCenterControl.mainPanel = new FrameLayout(control);
                FrameLayout.LayoutParams preview = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                FloatServiceCenterControl.mainPanel.setLayoutParams(preview);
                allLayout.addView(FloatServiceCenterControl.mainPanel);

                /**Layout Battery,NetWork,WIFI*/
                FrameLayout preView1 = control.previewLayout;
                int batteryWidth = FloatServiceCenterControl.screenWidth;
                int batteryHeight = FloatServiceCenterControl.screenHeight;
                // The flag is set before the battery views are looked up. Case 0 of onReceive
                // tests it before touching batteryPercentText, chargeFlashImage and batteryImage,
                // which are assigned in the lines that follow.
                FloatServiceCenterControl.isStatusLayoutReady = true;
                LayoutInflater layoutInflater3 = LayoutInflater.from(control);
                view = layoutInflater3.inflate(R.layout.layout_battery_wifi_network, null);
                preView1.addView(view);
                FrameLayout frameLayout1 = view.findViewById(R.id.layoutContain);
                // The status row spans the full width, is 10% of the height tall and sits 6% of
                // the height from the top. With 2340x1080 that is 2340 by 108, with a top margin
                // of 64 (64.8 truncated).
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(batteryWidth, (int) ((double) batteryHeight * 0.100));
                layoutParams1.gravity = Gravity.TOP;
                layoutParams1.topMargin = (int) ((double) batteryHeight * 0.06);
                frameLayout1.setLayoutParams(layoutParams1);
                FrameLayout frameLayout2Battery = view.findViewById(R.id.layout_contain_battery);
                // The battery container is 20% of the height wide and as tall as the row, so 216
                // by 108 for a height of 1080. It is pinned right with a margin of 6% of the
                // width, 140 px for a width of 2340.
                FrameLayout.LayoutParams layoutParams2Battery = new FrameLayout.LayoutParams((int) ((double) batteryHeight * 0.2), (int) ((double) batteryHeight * 0.100));
                layoutParams2Battery.gravity = Gravity.RIGHT;
                layoutParams2Battery.rightMargin = (int) ((double) batteryWidth * 0.06);
                frameLayout2Battery.setLayoutParams(layoutParams2Battery);
                FloatServiceCenterControl.batteryImage = view.findViewById(R.id.img_battery);
                // The battery glyph is 7.5% of the height wide, 81 px for a height of 1080, and
                // right-aligned inside the container. The charge bolt is a 54 px square (5% of
                // 1080) with an 11 px right margin (0.5% of 2340), so it overlaps the right end of
                // the glyph.
                FrameLayout.LayoutParams layoutParams2Img = new FrameLayout.LayoutParams((int) ((double) batteryHeight * 0.075), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2Img.gravity = Gravity.RIGHT | Gravity.CENTER;
                FloatServiceCenterControl.batteryImage.setLayoutParams(layoutParams2Img);
                FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.icenter_battery);
                FloatServiceCenterControl.chargeFlashImage = view.findViewById(R.id.img_flash_charge);
                FrameLayout.LayoutParams layoutParams2Flash = new FrameLayout.LayoutParams((int) ((double) batteryHeight * 0.05), (int) ((double) batteryHeight * 0.05));
                layoutParams2Flash.gravity = Gravity.RIGHT | Gravity.CENTER;
                layoutParams2Flash.rightMargin = (int) ((double) batteryWidth * 0.005);
                FloatServiceCenterControl.chargeFlashImage.setLayoutParams(layoutParams2Flash);
                FloatServiceCenterControl.chargeFlashImage.setImageResource(R.drawable.thunder);

                FloatServiceCenterControl.batteryPercentText = view.findViewById(R.id.txt_battery_percen);
                FrameLayout.LayoutParams layoutParams2Text = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2Text.gravity = Gravity.RIGHT | Gravity.CENTER;
                // A right margin of 8.5% of the height, 91 px for a height of 1080, is wider than
                // the 81 px battery glyph. That margin places the percentage text just left of the
                // glyph. The "90%" text is a placeholder that the level read near the end of this
                // branch overwrites.
                layoutParams2Text.rightMargin = (int) ((double) batteryHeight * 0.085);
                FloatServiceCenterControl.batteryPercentText.setLayoutParams(layoutParams2Text);
                FloatServiceCenterControl.batteryPercentText.setText("90%");
                FloatServiceCenterControl.batteryPercentText.setTextColor(Color.WHITE);
                FloatServiceCenterControl.batteryPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Typeface.createFromAsset throws if font/iphone.ttf is absent from the assets, so
                // the file has to ship with the app. The same asset is loaded again for the
                // carrier and network-type labels.
                Typeface font = Typeface.createFromAsset(control.getAssets(), "font/iphone.ttf");
                FloatServiceCenterControl.batteryPercentText.setTypeface(font);

                LinearLayout mLNetWork = view.findViewById(R.id.layout_contain_network);
                FrameLayout.LayoutParams layoutParams3Network = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ((double) batteryHeight * 0.100));
                layoutParams3Network.gravity = Gravity.LEFT;
                // The network group is pinned left with the same 6% margin of the width that the
                // battery group uses on the right, which keeps the status row symmetric.
                layoutParams3Network.leftMargin = (int) ((double) batteryWidth * 0.06);
                mLNetWork.setLayoutParams(layoutParams3Network);
                FloatServiceCenterControl.signalIcon = view.findViewById(R.id.img_wave);
                LinearLayout.LayoutParams layoutParams3Wave = new LinearLayout.LayoutParams((int) ((double) batteryHeight * 0.05), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams3Wave.gravity = Gravity.LEFT | Gravity.CENTER;
                FloatServiceCenterControl.signalIcon.setLayoutParams(layoutParams3Wave);
                FloatServiceCenterControl.signalIcon.setImageResource(R.drawable.signal);

                Context af = control.getApplicationContext();
                // The carrier label starts with ToolkitHelpers.getCarrierName. Case 6 of onReceive
                // later replaces it with TelephonyManager's network operator name, or with "..."
                // when no TelephonyManager is available.
                String la = ToolkitHelpers.getCarrierName(af);
                FloatServiceCenterControl.networkNameText = view.findViewById(R.id.txt_name_network);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.LEFT | Gravity.CENTER;
                lp2.leftMargin = (int) ((double) batteryHeight * 0.015);
                lp2.rightMargin = (int) ((double) batteryHeight * 0.015);
                FloatServiceCenterControl.networkNameText.setLayoutParams(lp2);
                FloatServiceCenterControl.networkNameText.setText(la);
                FloatServiceCenterControl.networkNameText.setTextColor(Color.WHITE);
                FloatServiceCenterControl.networkNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                Typeface n4G1 = Typeface.createFromAsset(control.getAssets(), "font/iphone.ttf");
                FloatServiceCenterControl.networkNameText.setLetterSpacing((float) 0.05);
                FloatServiceCenterControl.networkNameText.setTypeface(n4G1, Typeface.BOLD);

                FloatServiceCenterControl.networkTypeText = view.findViewById(R.id.txt_3g_4g);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp3.gravity = Gravity.LEFT | Gravity.CENTER;
                FloatServiceCenterControl.networkTypeText.setLayoutParams(lp3);
                // "LTE" is the starting text. Case 6 of onReceive sets it to "4G" when the
                // connection type is MOBILE and hides it for any other type.
                FloatServiceCenterControl.networkTypeText.setText("LTE");
                FloatServiceCenterControl.networkTypeText.setTextColor(Color.WHITE);
                FloatServiceCenterControl.networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                FloatServiceCenterControl.networkTypeText.setLetterSpacing((float) 0.05);
                FloatServiceCenterControl.networkTypeText.setTypeface(n4G1, Typeface.BOLD);

                FloatServiceCenterControl.wifiStatusImage = view.findViewById(R.id.img_wifi);
                LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams((int) ((double) batteryHeight * 0.045), ViewGroup.LayoutParams.WRAP_CONTENT);
                lp4.gravity = Gravity.RIGHT | Gravity.CENTER;
                FloatServiceCenterControl.wifiStatusImage.setLayoutParams(lp4);
                FloatServiceCenterControl.wifiStatusImage.setImageResource(R.drawable.icenter_wifi);

                // The Wi-Fi status glyph starts hidden. Case 6 of onReceive shows it only when
                // ToolkitHelpers reports the connection type as "WIFI".
                FloatServiceCenterControl.wifiStatusImage.setVisibility(View.GONE);

                /**Column1*/
                FrameLayout preView2 = FloatServiceCenterControl.mainPanel;
                int column1Width = FloatServiceCenterControl.screenWidth;
                int column1Height = FloatServiceCenterControl.screenHeight;
                LayoutInflater layoutInflater4 = LayoutInflater.from(control);
                view = layoutInflater4.inflate(R.layout.layout_column1, null);
                preView2.addView(view);
                FrameLayout frameLayou1 = view.findViewById(R.id.layout_top1);
                // The column is 42.5% of the height wide and 66.75% of the height tall (0.03 +
                // 0.6375). For a height of 1080 that is 459 by 720 (720.9 truncated). It sits 70
                // px from the left (3% of 2340) and 226 px from the top (21% of 1080).
                FrameLayout.LayoutParams layoutParams1c1 = new FrameLayout.LayoutParams((int) (column1Height * 0.425), (int) (column1Height * 0.03 + column1Height * 0.6375));
                layoutParams1c1.gravity = Gravity.TOP | Gravity.LEFT;
                layoutParams1c1.leftMargin = (int) (column1Width * 0.03);
                layoutParams1c1.topMargin = (int) (column1Height * 0.21);
                frameLayou1.setLayoutParams(layoutParams1c1);
                CardView cardView1c1 = view.findViewById(R.id.cardview1);
                cardView1c1.setCardElevation(0f);
                cardView1c1.setCardBackgroundColor(Color.parseColor("#77000000"));

                // The top card is a 459x459 square with a corner radius of 75, which is 7% of 1080
                // truncated by the int cast. Its long-click listener is given code 2.
                cardView1c1.setRadius((int) (column1Height * 0.07));
                FrameLayout.LayoutParams lp112 = new FrameLayout.LayoutParams((int) (column1Height * 0.425), (int) (column1Height * 0.425));
                lp112.gravity = Gravity.TOP;
                cardView1c1.setLayoutParams(lp112);
                cardView1c1.setOnLongClickListener(new FloatLongClickListener(2, control));
                FrameLayout frameLayou11 = new FrameLayout(control);
                // The square is split into four 229x229 cells (459 / 2 = 229.5, truncated). The
                // cells are anchored at its corners: airplane top-left, mobile data top-right,
                // Wi-Fi bottom-left, Bluetooth bottom-right.
                FrameLayout.LayoutParams lf = new FrameLayout.LayoutParams((int) (column1Height * 0.425 / 2), (int) (column1Height * 0.425 / 2));
                lf.gravity = Gravity.TOP | Gravity.LEFT;
                frameLayou11.setLayoutParams(lf);
                cardView1c1.addView(frameLayou11);

                FloatServiceCenterControl.airplaneCard = new CardView(control);
                // sizes are derived from the truncated card width
                int cv1w = (int) (((int) (column1Height * 0.425) * 0.7) / 2);
                FrameLayout.LayoutParams lp211 = new FrameLayout.LayoutParams(cv1w, cv1w);
                lp211.gravity = Gravity.CENTER;
                // In a FrameLayout with CENTER gravity, a leftMargin shifts the child right by the
                // full margin and a topMargin shifts it down. A margin of 12 (12.96 truncated)
                // moves the airplane circle 12 px toward the middle of the big card. The other
                // three cells use mirrored margins (a negative left, a right or a bottom margin)
                // so each circle leans inward as well.
                lp211.leftMargin = (int) (column1Height * 0.012);
                lp211.topMargin = (int) (column1Height * 0.012);
                FloatServiceCenterControl.airplaneCard.setLayoutParams(lp211);
                frameLayou11.addView(FloatServiceCenterControl.airplaneCard);
                FloatServiceCenterControl.airplaneCard.setRadius((int) ((int) (column1Height * 0.425) * 0.7 / 4));
                FloatServiceCenterControl.airplaneCard.setElevation(0f);
                ImageView img1 = new ImageView(control);
                // The airplane icon is (int)(0.28 * 459 / 2) = 64 px square. The mobile-data,
                // Wi-Fi and Bluetooth icons use 0.3 instead, giving 68 px.
                FrameLayout.LayoutParams lf1 = new FrameLayout.LayoutParams((int) (0.28 * (int) (column1Height * 0.425) / 2.0), (int) (0.28 * (int) (column1Height * 0.425) / 2.0));
                lf1.gravity = Gravity.CENTER;
                img1.setLayoutParams(lf1);
                img1.setBackgroundResource(R.drawable.icenter_airplane_mode);
                FloatServiceCenterControl.airplaneCard.addView(img1);
                // The tile takes the stored airplane color when airplane mode is on and
                // translucent white when it is off. No default color is set before this try, so if
                // the check or the color parse throws, the card keeps CardView's own background.
                try {
                    if (ToolkitHelpers.isAirplaneModeOn(control.getApplicationContext())) {
                        String st = ControlCenterPrefs.getAirplaneColor(control);
                        int colorAir = Color.parseColor(st);
                        FloatServiceCenterControl.airplaneCard.setCardBackgroundColor(colorAir);
                    } else {
                        FloatServiceCenterControl.airplaneCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                    }
                } catch (Exception ignored) {
                }
                FloatServiceCenterControl.airplaneCard.setOnClickListener(new ControlClickListener(control, 4));
                FrameLayout frameLayou12 = new FrameLayout(control);
                FrameLayout.LayoutParams lf2 = new FrameLayout.LayoutParams((int) (column1Height * 0.425 / 2), (int) (column1Height * 0.425 / 2));
                lf2.gravity = Gravity.TOP | Gravity.RIGHT;
                frameLayou12.setLayoutParams(lf2);
                cardView1c1.addView(frameLayou12);

                FloatServiceCenterControl.mobileDataCard = new CardView(control);
                FrameLayout.LayoutParams lp212 = new FrameLayout.LayoutParams(cv1w, cv1w);
                lp212.gravity = Gravity.CENTER;
                lp212.leftMargin = (int) (column1Height * -0.012);
                lp212.topMargin = (int) (column1Height * 0.012);
                FloatServiceCenterControl.mobileDataCard.setLayoutParams(lp212);
                frameLayou12.addView(FloatServiceCenterControl.mobileDataCard);
                // The translucent-white default is applied before the try below. If reading the
                // mobile-data state or parsing the stored color throws, the card keeps this color.
                FloatServiceCenterControl.mobileDataCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                FloatServiceCenterControl.mobileDataCard.setRadius((int) ((int) (column1Height * 0.425) * 0.7 / 4));
                FloatServiceCenterControl.mobileDataCard.setElevation(0f);
                ImageView img2 = new ImageView(control);
                FrameLayout.LayoutParams lf4 = new FrameLayout.LayoutParams((int) (0.3 * (int) (column1Height * 0.425) / 2.0), (int) (0.3 * (int) (column1Height * 0.425) / 2.0));
                lf4.gravity = Gravity.CENTER;
                img2.setLayoutParams(lf4);
                img2.setBackgroundResource(R.drawable.icenter_signal);
                FloatServiceCenterControl.mobileDataCard.addView(img2);
                try {
                    if (ToolkitHelpers.isMobileDataEnabled(control.getApplicationContext())) {
                        String st = ControlCenterPrefs.getMobileDataColor(control);
                        int colorAir = Color.parseColor(st);
                        FloatServiceCenterControl.mobileDataCard.setCardBackgroundColor(colorAir);
                    } else {
                        FloatServiceCenterControl.mobileDataCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                    }
                } catch (Exception ignored) {
                }
                FloatServiceCenterControl.mobileDataCard.setOnClickListener(new ControlClickListener(control, 5));

                FrameLayout frameLayou13 = new FrameLayout(control);
                FrameLayout.LayoutParams lf31 = new FrameLayout.LayoutParams((int) (column1Height * 0.425 / 2), (int) (column1Height * 0.425 / 2));
                lf31.gravity = Gravity.BOTTOM | Gravity.LEFT;
                frameLayou13.setLayoutParams(lf31);
                cardView1c1.addView(frameLayou13);
                FloatServiceCenterControl.wifiCard = new CardView(control);
                FrameLayout.LayoutParams lp2131 = new FrameLayout.LayoutParams(cv1w, cv1w);
                lp2131.gravity = Gravity.CENTER;
                lp2131.leftMargin = (int) (column1Height * 0.012);
                lp2131.bottomMargin = (int) (column1Height * 0.012);
                FloatServiceCenterControl.wifiCard.setLayoutParams(lp2131);
                frameLayou13.addView(FloatServiceCenterControl.wifiCard);
                FloatServiceCenterControl.wifiCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                FloatServiceCenterControl.wifiCard.setRadius((int) ((int) (column1Height * 0.425) * 0.7 / 4));
                FloatServiceCenterControl.wifiCard.setElevation(0f);
                FloatServiceCenterControl.wifiIcon = new ImageView(control);
                FrameLayout.LayoutParams lf5 = new FrameLayout.LayoutParams((int) (0.3 * (int) (column1Height * 0.425) / 2.0), (int) (0.3 * (int) (column1Height * 0.425) / 2.0));
                lf5.gravity = Gravity.CENTER;
                FloatServiceCenterControl.wifiIcon.setLayoutParams(lf5);
                FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                FloatServiceCenterControl.wifiCard.addView(FloatServiceCenterControl.wifiIcon);
                try {
                    WifiManager wifiManager = (WifiManager) control.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // DISABLED and DISABLING both count as off and show the black icon on opaque
                    // white. Every other state, including ENABLING and UNKNOWN, counts as on and
                    // shows the normal icon on the stored Wi-Fi color. The default branch of
                    // onReceive repeats the same rule.
                    if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
                        FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                        FloatServiceCenterControl.wifiCard.setCardBackgroundColor(Color.parseColor("#ffffffff"));
                    } else {
                        FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                        String st = ControlCenterPrefs.getWifiColor(control);
                        int colorAir = Color.parseColor(st);
                        FloatServiceCenterControl.wifiCard.setCardBackgroundColor(colorAir);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                FloatServiceCenterControl.wifiCard.setOnClickListener(new ControlClickListener(control, 6));

                FrameLayout frameLayou14 = new FrameLayout(control);
                FrameLayout.LayoutParams lf3 = new FrameLayout.LayoutParams((int) (column1Height * 0.425 / 2), (int) (column1Height * 0.425 / 2));
                lf3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                frameLayou14.setLayoutParams(lf3);
                cardView1c1.addView(frameLayou14);
                FloatServiceCenterControl.bluetoothCard = new CardView(control);
                FrameLayout.LayoutParams lp2141 = new FrameLayout.LayoutParams(cv1w, cv1w);
                lp2141.gravity = Gravity.CENTER;
                lp2141.rightMargin = (int) (column1Height * 0.012);
                lp2141.bottomMargin = (int) (column1Height * 0.012);
                FloatServiceCenterControl.bluetoothCard.setLayoutParams(lp2141);
                frameLayou14.addView(FloatServiceCenterControl.bluetoothCard);
                FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                FloatServiceCenterControl.bluetoothCard.setRadius((int) ((int) (column1Height * 0.425) * 0.7 / 4));
                FloatServiceCenterControl.bluetoothCard.setElevation(0f);
                FloatServiceCenterControl.bluetoothIcon = new ImageView(control);
                FrameLayout.LayoutParams lf6 = new FrameLayout.LayoutParams((int) (0.3 * (int) (column1Height * 0.425) / 2.0), (int) (0.3 * (int) (column1Height * 0.425) / 2.0));
                lf6.gravity = Gravity.CENTER;
                FloatServiceCenterControl.bluetoothIcon.setLayoutParams(lf6);
                FloatServiceCenterControl.bluetoothIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
                FloatServiceCenterControl.bluetoothCard.addView(FloatServiceCenterControl.bluetoothIcon);
                try {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // Device does not support Bluetooth
                    if (mBluetoothAdapter == null) {
                        FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                    } else {
                        if (mBluetoothAdapter.isEnabled()) {
                            String st = ControlCenterPrefs.getBluetoothColor(control);
                            int colorAir = Color.parseColor(st);
                            FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(colorAir);
                            FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                        } else {
                            FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                            FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                FloatServiceCenterControl.bluetoothCard.setOnClickListener(new ControlClickListener(control, 7));
                CardView cardView1c21 = view.findViewById(R.id.cardview2);
                cardView1c21.setCardElevation(0f);
                cardView1c21.setCardBackgroundColor(Color.parseColor("#00000000"));

                cardView1c21.setRadius((int) (column1Height * 0.07));
                // The lower card is 459 wide and 229 tall (1080 * 0.425 / 2 = 229.5) and sits at
                // the column bottom with a transparent background. Of the 720 px column, 459 + 229
                // = 688 are used, which leaves a 32 px gap between the two cards.
                FrameLayout.LayoutParams lp11 = new FrameLayout.LayoutParams((int) (column1Height * 0.425), (int) (column1Height * 0.425 / 2));
                lp11.gravity = Gravity.BOTTOM;
                cardView1c21.setLayoutParams(lp11);
                cardView1c21.setVisibility(View.VISIBLE);
                FrameLayout frameLayouRoration1 = new FrameLayout(control);
                FrameLayout.LayoutParams lf11 = new FrameLayout.LayoutParams((int) (column1Height * 0.425 / 2), (int) (column1Height * 0.425 / 2));
                lf11.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                frameLayouRoration1.setLayoutParams(lf11);
                cardView1c21.addView(frameLayouRoration1);
                FloatServiceCenterControl.rotationCard = new CardView(control);
                // (int)(459 * 0.85 / 2) = 195 gives the side of the rotation and settings squares.
                // Each is centred vertically in its 229 px half and has a radius of 54, which is
                // 5% of 1080.
                int cv2w = (int) (((int) (column1Height * 0.425) * 0.85) / 2);
                FrameLayout.LayoutParams lp31 = new FrameLayout.LayoutParams(cv2w, cv2w);
                lp31.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                FloatServiceCenterControl.rotationCard.setLayoutParams(lp31);
                frameLayouRoration1.addView(FloatServiceCenterControl.rotationCard);
                FloatServiceCenterControl.rotationCard.setRadius((int) (column1Height * 0.05));
                FloatServiceCenterControl.rotationCard.setElevation(0f);
                ImageView img4 = new ImageView(control);
                FrameLayout.LayoutParams lf41 = new FrameLayout.LayoutParams((int) (0.38 * (int) (column1Height * 0.425) / 2.0), (int) (0.38 * (int) (column1Height * 0.425) / 2.0));
                lf41.gravity = Gravity.CENTER;
                img4.setLayoutParams(lf41);
                FloatServiceCenterControl.rotationCard.addView(img4);
                // The tile gets the highlight color only when auto-rotate is off: it then shows
                // the icenter_rotation drawable on the stored rotation color. With auto-rotate on
                // it shows icenter_rotation_unclock on a dark translucent card. img4 is handed to
                // PanelClickListener as well.
                if (SettingsHelper.isAutoRotateOn(control)) {
                    img4.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                    FloatServiceCenterControl.rotationCard.setCardBackgroundColor(Color.parseColor("#66000000"));
                } else {
                    img4.setBackgroundResource(R.drawable.icenter_rotation);
                    String st = ControlCenterPrefs.getRotationColor(control);
                    int colorAir = Color.parseColor(st);
                    FloatServiceCenterControl.rotationCard.setCardBackgroundColor(colorAir);
                }
                FloatServiceCenterControl.rotationCard.setOnClickListener(new PanelClickListener(control, img4));
                FrameLayout frameLayouRoration2 = new FrameLayout(control);
                FrameLayout.LayoutParams lf2e = new FrameLayout.LayoutParams((int) (column1Height * 0.425 / 2), (int) (column1Height * 0.425 / 2));
                lf2e.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                frameLayouRoration2.setLayoutParams(lf2e);
                cardView1c21.addView(frameLayouRoration2);
                FloatServiceCenterControl.settingsCard = new CardView(control);
                FrameLayout.LayoutParams lp22e = new FrameLayout.LayoutParams(cv2w, cv2w);
                lp22e.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                FloatServiceCenterControl.settingsCard.setLayoutParams(lp22e);
                frameLayouRoration2.addView(FloatServiceCenterControl.settingsCard);

                FloatServiceCenterControl.settingsCard.setRadius((int) (column1Height * 0.05));
                FloatServiceCenterControl.settingsCard.setElevation(0f);
                // The settings color is parsed outside any try, so an unparsable stored value
                // throws out of handleConfigChange at this point.
                String st = ControlCenterPrefs.getSettingsColor(control);
                int colorAir2 = Color.parseColor(st);
                FloatServiceCenterControl.settingsCard.setCardBackgroundColor(colorAir2);
                ImageView imgc2y = new ImageView(control);
                FrameLayout.LayoutParams lf22e = new FrameLayout.LayoutParams((int) ((int) (column1Height * 0.425) * 0.35 / 2.0), (int) ((int) (column1Height * 0.425) * 0.35 / 2.0));
                lf22e.gravity = Gravity.CENTER;
                imgc2y.setLayoutParams(lf22e);
                FloatServiceCenterControl.settingsCard.addView(imgc2y);
                imgc2y.setBackgroundResource(R.drawable.setting);
                ToolkitHelpers.disableTouch(FloatServiceCenterControl.settingsCard);
                FloatServiceCenterControl.settingsCard.setOnClickListener(new ControlClickListener(control, 2));

                /**Column2*/
                FrameLayout preView3 = FloatServiceCenterControl.mainPanel;
                int column2Width = FloatServiceCenterControl.screenWidth;
                int column2Height = FloatServiceCenterControl.screenHeight;
                LayoutInflater layoutInflater6 = LayoutInflater.from(control);
                view = layoutInflater6.inflate(R.layout.layout_column1, null);
                preView3.addView(view);
                FrameLayout frameLayout3c1 = view.findViewById(R.id.layout_top1);
                FrameLayout.LayoutParams layoutParams1c1x = new FrameLayout.LayoutParams((int) (column2Height * 0.425), (int) (column2Height * 0.03 + column2Height * 0.6375));
                layoutParams1c1x.gravity = Gravity.TOP | Gravity.LEFT;
                // Column two starts after column one plus a gap: 0.045 * 1080 + 0.03 * 2340 + 459
                // = 48.6 + 70.2 + 459 = 577.8, which truncates to 577. Column one ends at 70 + 459
                // = 529, so the gap is 48 px.
                layoutParams1c1x.leftMargin = (int) (0.045 * column2Height + column2Width * 0.03 + (int) (column2Height * 0.425));
                layoutParams1c1x.topMargin = (int) (column2Height * 0.21);
                frameLayout3c1.setLayoutParams(layoutParams1c1x);
                CardView cardView3c1 = view.findViewById(R.id.cardview1);
                cardView3c1.setCardElevation(0f);
                String hex = ControlCenterPrefs.getDateCardColor(control);
                int colorCV3c1 = Color.parseColor(hex);
                cardView3c1.setCardBackgroundColor(colorCV3c1);
                cardView3c1.setRadius((int) (column2Height * 0.07));
                FrameLayout.LayoutParams lp3c1 = new FrameLayout.LayoutParams((int) (column2Height * 0.425), (int) (column2Height * 0.425));
                lp3c1.gravity = Gravity.TOP;
                cardView3c1.setLayoutParams(lp3c1);
                ToolkitHelpers.disableTouch(cardView3c1);
                cardView3c1.setOnClickListener(new ControlClickListener(control, 8));
                LinearLayout lnC3c11 = new LinearLayout(control);
                FrameLayout.LayoutParams lfc3c11 = new FrameLayout.LayoutParams((int) (column2Height * 0.425), ViewGroup.LayoutParams.WRAP_CONTENT);
                lfc3c11.gravity = Gravity.CENTER;
                lnC3c11.setLayoutParams(lfc3c11);
                lnC3c11.setOrientation(LinearLayout.VERTICAL);
                lnC3c11.setGravity(Gravity.CENTER);
                cardView3c1.addView(lnC3c11);
                FrameLayout frameLayouDate = new FrameLayout(control);
                LinearLayout.LayoutParams lfc3c12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lfc3c12.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                frameLayouDate.setLayoutParams(lfc3c12);
                lnC3c11.addView(frameLayouDate);
                FrameLayout frameLayouTime = new FrameLayout(control);
                // A vertical LinearLayout stacks the weekday frame above the day-number frame. The
                // day-number frame is fixed at (int)(459 * 0.45) = 206 px tall, while the weekday
                // frame wraps its content.
                LinearLayout.LayoutParams lfc3c13 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ((int) (column2Height * 0.425) * 0.45));
                frameLayouTime.setLayoutParams(lfc3c13);
                lnC3c11.addView(frameLayouTime);
                Typeface n2L = Typeface.createFromAsset(control.getAssets(), "font/font_new.ttf");

                FloatServiceCenterControl.dayClock = new TextClock(control);
                FrameLayout.LayoutParams layoutParamsD2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsD2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                layoutParamsD2.bottomMargin = (int) ((double) column2Height * 0.01);
                FloatServiceCenterControl.dayClock.setLayoutParams(layoutParamsD2);
                frameLayouDate.addView(FloatServiceCenterControl.dayClock);
                FloatServiceCenterControl.dayClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                FloatServiceCenterControl.dayClock.setTextColor(Color.WHITE);
                // The same "EEE" pattern is given for both 12- and 24-hour modes, so the weekday
                // abbreviation looks the same whichever mode the system uses. setAllCaps turns it
                // to upper case.
                FloatServiceCenterControl.dayClock.setFormat12Hour("EEE");
                FloatServiceCenterControl.dayClock.setFormat24Hour("EEE");
                FloatServiceCenterControl.dayClock.setAllCaps(true);

                FloatServiceCenterControl.dayClock.setTypeface(n2L, Typeface.BOLD);

                String hex2 = ControlCenterPrefs.getDayTextColor(control);
                int colordddd = Color.parseColor(hex2);
                // The stored day color replaces the white set earlier. An unparsable stored value
                // throws here, since nothing catches it.
                FloatServiceCenterControl.dayClock.setTextColor(colordddd);
                Typeface n2 = Typeface.createFromAsset(control.getAssets(), "font/font_bold.ttf");

                FloatServiceCenterControl.dateClock = new TextClock(control);
                FrameLayout.LayoutParams layoutParamsT2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsT2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // A negative top margin of 70 (1080 * 0.065 = 70.2, truncated) pulls the large
                // day-of-month digits up toward the weekday label inside their 206 px frame.
                layoutParamsT2.topMargin = -(int) ((double) column2Height * 0.065);
                FloatServiceCenterControl.dateClock.setLayoutParams(layoutParamsT2);
                frameLayouTime.addView(FloatServiceCenterControl.dateClock);
                FloatServiceCenterControl.dateClock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 75);
                FloatServiceCenterControl.dateClock.setTextColor(Color.WHITE);
                // "dd" is the two-digit day of the month, so the 1st shows as "01". Both hour
                // modes again use the same pattern.
                FloatServiceCenterControl.dateClock.setFormat12Hour("dd");
                FloatServiceCenterControl.dateClock.setFormat24Hour("dd");
                FloatServiceCenterControl.dateClock.setAllCaps(true);
                FloatServiceCenterControl.dateClock.setTypeface(n2, Typeface.BOLD);

                String hex3 = ControlCenterPrefs.getDateTextColor(control);
                int colorT3 = Color.parseColor(hex3);
                FloatServiceCenterControl.dateClock.setTextColor(colorT3);
                CardView cardView1c2 = view.findViewById(R.id.cardview2);
                cardView1c2.setCardElevation(0f);
                cardView1c2.setCardBackgroundColor(Color.parseColor("#00000000"));

                cardView1c2.setRadius((int) (column2Height * 0.07));
                FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams((int) (column2Height * 0.425), (int) (column2Height * 0.425 / 2));
                lp1.gravity = Gravity.BOTTOM;
                cardView1c2.setLayoutParams(lp1);
                cardView1c2.setVisibility(View.VISIBLE);
                FrameLayout frameLayouC12 = new FrameLayout(control);
                // Here the integer division comes after the cast: (int)(1080 * 0.425) / 2 = 459 /
                // 2 = 229. The result matches the card height above.
                FrameLayout.LayoutParams lfc12 = new FrameLayout.LayoutParams((int) (column2Height * 0.425), (int) (column2Height * 0.425) / 2);
                lfc12.gravity = Gravity.CENTER;
                frameLayouC12.setLayoutParams(lfc12);
                cardView1c2.addView(frameLayouC12);
                CardView cardView1c2d = new CardView(control);
                // The inner pill spans the full 459 width and is (int)(459 * 0.85 / 2) = 195 tall,
                // centred in the 229 px row. Its radius is 54.
                FrameLayout.LayoutParams lfc2d = new FrameLayout.LayoutParams((int) (column2Height * 0.425), (int) ((int) (column2Height * 0.425) * 0.85 / 2.0));
                lfc2d.gravity = Gravity.CENTER;
                cardView1c2d.setLayoutParams(lfc2d);
                frameLayouC12.addView(cardView1c2d);
                cardView1c2d.setRadius((int) (column2Height * 0.05));
                cardView1c2d.setElevation(0f);
                cardView1c2d.setCardBackgroundColor(Color.parseColor("#66000000"));
                CardView cardView1c1d = new CardView(control);
                // The round badge is 151 px (1080 * 0.14 = 151.2) with radius 75 (75.6 truncated),
                // half its side, so it draws as a circle. It is inset 32 px (3% of 1080) from the
                // pill's left edge.
                FrameLayout.LayoutParams lfc1d = new FrameLayout.LayoutParams(((int) (column2Height * 0.14)), (int) (column2Height * 0.14));
                lfc1d.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                lfc1d.leftMargin = (int) (column2Height * 0.03);
                cardView1c1d.setLayoutParams(lfc1d);
                cardView1c2d.addView(cardView1c1d);
                cardView1c1d.setCardElevation(0f);
                cardView1c1d.setCardBackgroundColor(Color.parseColor("#44ffffff"));
                cardView1c1d.setRadius((int) ((column2Height * 0.14) / 2));
                FloatServiceCenterControl.timeoutLabel = new TextView(control);
                FrameLayout.LayoutParams flyc1d1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flyc1d1.gravity = Gravity.CENTER;
                FloatServiceCenterControl.timeoutLabel.setLayoutParams(flyc1d1);
                cardView1c1d.addView(FloatServiceCenterControl.timeoutLabel);
                FloatServiceCenterControl.timeoutLabel.setText("10m");
                FloatServiceCenterControl.timeoutLabel.setSingleLine();
                FloatServiceCenterControl.timeoutLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                FloatServiceCenterControl.timeoutLabel.setTextColor(Color.WHITE);
                TextView tvc1 = new TextView(control);
                FrameLayout.LayoutParams flyc1d2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flyc1d2.gravity = Gravity.RIGHT | Gravity.CENTER;
                flyc1d2.rightMargin = (int) (column2Height * 0.08);
                tvc1.setLayoutParams(flyc1d2);
                cardView1c2d.addView(tvc1);
                tvc1.setText("Screen\nTime out");
                tvc1.setGravity(Gravity.CENTER);
                tvc1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvc1.setTextColor(Color.WHITE);
                // The click listener, with code 3, goes on the whole row frame, not on the badge,
                // so a tap anywhere in the row triggers it.
                frameLayouC12.setOnClickListener(new ControlClickListener(control, 3));
                /**end*/
                ToolkitHelpers.addColumn3(control, FloatServiceCenterControl.mainPanel, FloatServiceCenterControl.screenWidth, FloatServiceCenterControl.screenHeight);
                ToolkitHelpers.addColumn4(control, FloatServiceCenterControl.mainPanel, FloatServiceCenterControl.screenWidth, FloatServiceCenterControl.screenHeight);
                ToolkitHelpers.addColumn5(control, FloatServiceCenterControl.mainPanel, FloatServiceCenterControl.screenWidth, FloatServiceCenterControl.screenHeight);
                ToolkitHelpers.addLandscapeTimeoutPanel(control, control.previewLayout);
                ToolkitHelpers.addLandscapeSliderPanels(control, control.previewLayout, FloatServiceCenterControl.screenHeight);
                control.addConnectivityPanel();
                control.populateTilesByHeight();
                new PanelActionRunnable(control, control.getApplicationContext(), 2);

                // mainPanel is clickable with code 0, separate from the tile listeners added to
                // its children.
                FloatServiceCenterControl.mainPanel.setOnClickListener(new ControlClickListener(control, 0));

                BatteryManager mBatteryManager = (BatteryManager) control.getSystemService(Context.BATTERY_SERVICE);
                // BATTERY_PROPERTY_CAPACITY is already a percentage, so it is shown without
                // scaling. The charge bolt is hidden because charging status is not read here.
                // Case 0 of onReceive shows it once a battery intent reports charging or full.
                int level = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                FloatServiceCenterControl.batteryPercentText.setText(level + "%");
                FloatServiceCenterControl.chargeFlashImage.setVisibility(View.GONE);
                // Buckets: below 20 gives _20, 20 to 39 gives _30, then one bucket per ten up to
                // 90 to 99 giving _90, and anything 100 or more gives _100. A level of 45 picks
                // pin_40 and bat_40. Any value below 20, a negative one included, takes the lowest
                // drawables. control.batteryIcon is kept in step with the overlay's batteryImage.
                if (level < 20) {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_20);
                    control.batteryIcon.setImageResource(R.drawable.bat_20);
                } else if (level < 40) {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_30);
                    control.batteryIcon.setImageResource(R.drawable.bat_30);
                } else if (level < 50) {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_40);
                    control.batteryIcon.setImageResource(R.drawable.bat_40);
                } else if (level < 60) {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_50);
                    control.batteryIcon.setImageResource(R.drawable.bat_50);

                } else if (level < 70) {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_60);
                    control.batteryIcon.setImageResource(R.drawable.bat_60);
                } else if (level < 80) {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_70);
                    control.batteryIcon.setImageResource(R.drawable.bat_70);
                } else if (level < 90) {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_80);
                    control.batteryIcon.setImageResource(R.drawable.bat_80);
                } else if (level < 100) {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_90);
                    control.batteryIcon.setImageResource(R.drawable.bat_90);
                } else {
                    FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_100);
                    control.batteryIcon.setImageResource(R.drawable.bat_100);
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager localWindowManager = (WindowManager) control.getSystemService(Context.WINDOW_SERVICE);
                // The portrait sizes come from getMetrics and are stored before recreateView is
                // called. Code reached from recreateView that reads screenWidth and screenHeight
                // therefore sees the portrait values.
                if (localWindowManager != null) {
                    localWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    FloatServiceCenterControl.screenWidth = displayMetrics.widthPixels;
                    FloatServiceCenterControl.screenHeight = displayMetrics.heightPixels;

                }
                // Portrait clears the old overlay and hands the rebuild to recreateView, whereas
                // landscape builds everything inline above. Sizes here come from getMetrics, while
                // the landscape branch uses the real display size from getRealSize.
                control.removeOverlay();
                FloatServiceCenterControl.tileViews.clear();
                control.recreateView();
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onReceive(final Context ctx, Intent intent) {
        FloatServiceCenterControl mControlCenter = this.control;
        ConnectivityManager connectivityManager;
        switch (this.eventType) {
            case 1:
                // Index 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. getNetworkInfo
                // returns null for a type the device lacks, and the resulting exception from
                // getState is caught below, which leaves the icons unchanged.
                connectivityManager = (ConnectivityManager) mControlCenter.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    NetworkInfo.State state1 = connectivityManager.getNetworkInfo(0).getState();
                    NetworkInfo.State state2 = connectivityManager.getNetworkInfo(1).getState();
                    // Mobile is tested first, so when both mobile and Wi-Fi report CONNECTED or
                    // CONNECTING, only the LTE icon is shown. The isMobileConnected and
                    // isWifiConnected flags written here are what case 3 reads to restore the
                    // icons once airplane mode goes off.
                    if (state1 == NetworkInfo.State.CONNECTED || state1 == NetworkInfo.State.CONNECTING) {
                        Log.d("NOVA", "Mobile");
                        mControlCenter.wifiPadding.setVisibility(View.GONE);
                        mControlCenter.wifiSignalIcon.setVisibility(View.GONE);
                        mControlCenter.ltePadding.setVisibility(View.VISIBLE);
                        mControlCenter.lteStatusIcon.setVisibility(View.VISIBLE);
                        mControlCenter.isMobileConnected = true;
                        mControlCenter.isWifiConnected = false;

                    } else
                        if (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING) {
                            Log.d("NOVA", "Wifi");
                            mControlCenter.wifiPadding.setVisibility(View.VISIBLE);
                            mControlCenter.wifiSignalIcon.setVisibility(View.VISIBLE);
                            mControlCenter.ltePadding.setVisibility(View.GONE);
                            mControlCenter.lteStatusIcon.setVisibility(View.GONE);
                            mControlCenter.isMobileConnected = false;
                            mControlCenter.isWifiConnected = true;

                        } else {
                            Log.d("NOVA", "OFF");
                            mControlCenter.wifiPadding.setVisibility(View.GONE);
                            mControlCenter.wifiSignalIcon.setVisibility(View.GONE);
                            mControlCenter.ltePadding.setVisibility(View.GONE);
                            mControlCenter.lteStatusIcon.setVisibility(View.GONE);
                            mControlCenter.isMobileConnected = false;
                            mControlCenter.isWifiConnected = false;
                        }

                } catch (NullPointerException eee) {
                    Log.d("error", eee.getMessage());
                } catch (RuntimeException eee) {
                    Log.d("error", eee.getMessage());
                } catch (Exception eee) {
                    Log.d("error", eee.getMessage());
                }
                return;
            case 2:
                Log.d("xxxxxxx", "listen");
                if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction());
                }
                return;

            case 3:
                String action = intent.getAction();
                // Only ACTION_AIRPLANE_MODE_CHANGED is handled, and a null action is skipped. The
                // current state comes from ToolkitHelpers.isAirplaneModeOn, not from the intent's
                // extras.
                if (action != null && action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                    Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
                    Context af = mControlCenter.getApplicationContext();
                    try {
                        // Turning on shows the airplane status icon and hides the song, Wi-Fi and
                        // LTE icons. Turning off restores the Wi-Fi and LTE icons from the flags
                        // kept by case 1. If case 1 has never run, the flags keep whatever values
                        // control already holds.
                        if (ToolkitHelpers.isAirplaneModeOn(af) == true) {
                            String st = ControlCenterPrefs.getAirplaneColor(mControlCenter);
                            int colorAir = Color.parseColor(st);
                            FloatServiceCenterControl.airplaneCard.setCardBackgroundColor(colorAir);

                            mControlCenter.airplaneStatusIcon.setVisibility(View.VISIBLE);
                            mControlCenter.songStatusIcon.setVisibility(View.GONE);
                            mControlCenter.songLayout.setVisibility(View.GONE);
                            mControlCenter.wifiSignalIcon.setVisibility(View.GONE);
                            mControlCenter.wifiPadding.setVisibility(View.GONE);
                            mControlCenter.lteStatusIcon.setVisibility(View.GONE);
                            mControlCenter.ltePadding.setVisibility(View.GONE);
                            mControlCenter.airplaneEnabled = true;
                        } else {
                            FloatServiceCenterControl.airplaneCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));

                            mControlCenter.airplaneStatusIcon.setVisibility(View.GONE);
                            mControlCenter.songStatusIcon.setVisibility(View.VISIBLE);
                            mControlCenter.songLayout.setVisibility(View.VISIBLE);
                            mControlCenter.airplaneEnabled = false;
                            if (mControlCenter.isWifiConnected) {
                                mControlCenter.wifiSignalIcon.setVisibility(View.VISIBLE);
                                mControlCenter.wifiPadding.setVisibility(View.VISIBLE);
                            } else {
                                mControlCenter.wifiSignalIcon.setVisibility(View.GONE);
                                mControlCenter.wifiPadding.setVisibility(View.GONE);
                            }
                            if (mControlCenter.isMobileConnected) {
                                mControlCenter.lteStatusIcon.setVisibility(View.VISIBLE);
                                mControlCenter.ltePadding.setVisibility(View.VISIBLE);
                            } else {
                                mControlCenter.lteStatusIcon.setVisibility(View.GONE);
                                mControlCenter.ltePadding.setVisibility(View.GONE);
                            }

                        }

                    } catch (Exception ex) {

                    }
                }


                return;
            case 4:
                action = intent.getAction();
                if (action != null && action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // Only STATE_OFF and STATE_ON change the tile. STATE_TURNING_ON,
                    // STATE_TURNING_OFF and the ERROR default (used when the extra is absent)
                    // leave the card as it is. The colors and icons match those chosen when the
                    // tile is built.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));

                            FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                            break;

                        case BluetoothAdapter.STATE_ON:

                            String st = ControlCenterPrefs.getBluetoothColor(mControlCenter);
                            int colorAir = Color.parseColor(st);
                            FloatServiceCenterControl.bluetoothCard.setCardBackgroundColor(colorAir);

                            FloatServiceCenterControl.bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                            break;
                    }

                }


                return;
            case 5:
                // Case 5 carries no logic of its own. All configuration-change handling, including
                // the orientation test, is in handleConfigChange.
                handleConfigChange(ctx, intent);

                return;
            case 6:
                final String NETWORK_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
                // The action is dereferenced directly, so this eventType has to be registered only
                // for intents that carry an action. The operator name stays "..." only when no
                // TelephonyManager is available. A device with no registered operator can return
                // an empty string instead.
                if (intent.getAction().equals(NETWORK_CHANGE_ACTION)) {
                    final TelephonyManager tMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    String operatorName = "...";
                    if (tMgr != null) {
                        operatorName = tMgr.getNetworkOperatorName();
                    }
                    FloatServiceCenterControl.networkNameText.setText(operatorName);
                    // ToolkitHelpers.getConnectionTypeName is called up to twice and compared to
                    // exact strings. "MOBILE" shows "4G" and hides the Wi-Fi glyph, "WIFI" shows
                    // the glyph and hides the text. Any other result hides the text and makes the
                    // glyph INVISIBLE, which keeps its space in the row.
                    if (ToolkitHelpers.getConnectionTypeName(mControlCenter).equals("MOBILE")) {
                        FloatServiceCenterControl.networkTypeText.setText("4G");
                        FloatServiceCenterControl.networkTypeText.setVisibility(View.VISIBLE);
                        FloatServiceCenterControl.wifiStatusImage.setVisibility(View.GONE);
                    } else if (ToolkitHelpers.getConnectionTypeName(mControlCenter).equals("WIFI")) {
                        FloatServiceCenterControl.networkTypeText.setVisibility(View.GONE);
                        FloatServiceCenterControl.wifiStatusImage.setVisibility(View.VISIBLE);
                    } else {
                        FloatServiceCenterControl.networkTypeText.setVisibility(View.GONE);
                        FloatServiceCenterControl.wifiStatusImage.setVisibility(View.INVISIBLE);
                    }
                    // The mobile-data tile is recoloured on every connectivity broadcast, since a
                    // change of mobile data usually arrives as a connectivity change. Unlike the
                    // build path, an unparsable stored color here throws out of onReceive.
                    if (ToolkitHelpers.isMobileDataEnabled(mControlCenter) == true) {
                        String st = ControlCenterPrefs.getMobileDataColor(mControlCenter);
                        int colorAir = Color.parseColor(st);
                        FloatServiceCenterControl.mobileDataCard.setCardBackgroundColor(colorAir);
                    } else {
                        FloatServiceCenterControl.mobileDataCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                    }


                }

                return;

            case 7:
                try {
                    // Each broadcast handled by this branch creates a new NetworkTypeListener and
                    // registers it for LISTEN_SERVICE_STATE. SecurityException is a
                    // RuntimeException, so a missing telephony permission is caught and ignored
                    // here.
                    TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    telephonyManager.listen(new NetworkTypeListener(this, telephonyManager), PhoneStateListener.LISTEN_SERVICE_STATE);
                } catch (RuntimeException runtimeException) {
                }
                return;
            case 8:
                String actionStr = intent.getAction();
                // Screen off hides both the background and the swipe handle, so nothing from the
                // overlay shows over the lock screen. Screen on brings back only the handle. Both
                // branches set the window height back to WRAP_CONTENT.
                if (actionStr != null && actionStr.equals(Intent.ACTION_SCREEN_OFF)) {
                    FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                    FloatServiceCenterControl.swipeTouchCard.setVisibility(View.GONE);
                    WindowManager.LayoutParams params = FloatServiceCenterControl.windowParams;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // updateViewLayout applies the changed params to the window. controlCenterView must be
                    // attached to the window manager, or the call throws.
                    FloatServiceCenterControl.controlCenterView.setLayoutParams(params);
                    FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
                }
                if (actionStr != null && actionStr.equals(Intent.ACTION_SCREEN_ON)) {
                    FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                    FloatServiceCenterControl.swipeTouchCard.setVisibility(View.VISIBLE);
                    WindowManager.LayoutParams params = FloatServiceCenterControl.windowParams;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    FloatServiceCenterControl.controlCenterView.setLayoutParams(params);
                    FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
                }
                return;
            case 9:
                String volumeChange = intent.getAction();
                if (volumeChange != null && volumeChange.equals("android.media.VOLUME_CHANGED_ACTION")) {
                    AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                    // The seek bar takes the raw STREAM_MUSIC index (0 up to the stream's
                    // maximum), not a percentage. The bar's maximum therefore has to match that
                    // stream's range.
                    int progressVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    FloatServiceCenterControl.volumeSeekBar.setProgress(progressVolume);
                    int volume = SettingsHelper.getVolume(mControlCenter);
                    String cl = ControlCenterPrefs.getVolumeIconColor(mControlCenter);
                    // The comparison is exact and case-sensitive. Only the stored value "#ffffff"
                    // selects the drawables without the _white suffix, while "#FFFFFF",
                    // "#ffffffff" or any other string selects the _white ones. In both cases a
                    // volume from SettingsHelper.getVolume above 0 chooses the sound icon, and 0
                    // or below chooses mute.
                    if (cl.equals("#ffffff")) {
                        if (volume > 0) {
                            FloatServiceCenterControl.volumeStateIcon.setBackgroundResource(R.drawable.icenter_sound);
                        } else {
                            FloatServiceCenterControl.volumeStateIcon.setBackgroundResource(R.drawable.icenter_mute);
                        }

                    } else {
                        if (volume > 0) {
                            FloatServiceCenterControl.volumeStateIcon.setBackgroundResource(R.drawable.icenter_sound_white);
                        } else {
                            FloatServiceCenterControl.volumeStateIcon.setBackgroundResource(R.drawable.icenter_mute_white);
                        }

                    }
                }
                return;

            case 0:
                // Nothing is updated until isStatusLayoutReady is true. The views touched below
                // are static and are assigned during the overlay build, which also sets that flag.
                if (FloatServiceCenterControl.isStatusLayoutReady) {
                    Intent batteryIntent = intent;
                    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    boolean ischarged = (status == BatteryManager.BATTERY_STATUS_CHARGING
                            || status == BatteryManager.BATTERY_STATUS_FULL);
                    // The percentage is level / scale * 100, truncated: level 37 of scale 100
                    // gives 37 and picks the _30 drawables. If both extras are missing, -1 / -1
                    // gives 100 and shows full. A missing scale with a real level gives a negative
                    // value and the lowest bucket. A scale of 0 with level 0 gives NaN, which
                    // casts to 0.
                    int batteryPercent = (int) ((level / (float) scale) * 100f);
                    // batteryPercentView gets the bare number, while the overlay's
                    // batteryPercentText gets the same value with a "%" suffix.
                    mControlCenter.batteryPercentView.setText(batteryPercent + "");
                    FloatServiceCenterControl.batteryPercentText.setText(batteryPercent + "%");
                    // BATTERY_STATUS_FULL counts as charging, so a full battery still on the
                    // charger keeps the bolt and the _charge drawables. The thresholds in both
                    // branches are the same as in the landscape build.
                    if (ischarged) {
                        FloatServiceCenterControl.chargeFlashImage.setVisibility(View.VISIBLE);
                        mControlCenter.chargeElement.setVisibility(View.VISIBLE);
                        if (batteryPercent < 20) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_20_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_20_charging);
                        } else if (batteryPercent < 40) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_30_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_30_charging);
                        } else if (batteryPercent < 50) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_40_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_40_charging);
                        } else if (batteryPercent < 60) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_50_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_50_charging);
                        } else if (batteryPercent < 70) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_60_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_60_charging);
                        } else if (batteryPercent < 80) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_70_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_70_charging);
                        } else if (batteryPercent < 90) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_80_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_80_charging);
                        } else if (batteryPercent < 100) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_90_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_90_charging);
                        } else {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_100_charge);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_100_charging);
                        }
                    } else {
                        FloatServiceCenterControl.chargeFlashImage.setVisibility(View.GONE);
                        mControlCenter.chargeElement.setVisibility(View.GONE);
                        if (batteryPercent < 20) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_20);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_20);
                        } else if (batteryPercent < 40) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_30);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_30);
                        } else if (batteryPercent < 50) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_40);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_40);
                        } else if (batteryPercent < 60) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_50);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_50);
                        } else if (batteryPercent < 70) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_60);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_60);
                        } else if (batteryPercent < 80) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_70);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_70);
                        } else if (batteryPercent < 90) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_80);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_80);
                        } else if (batteryPercent < 100) {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_90);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_90);
                        } else {
                            FloatServiceCenterControl.batteryImage.setImageResource(R.drawable.pin_100);
                            mControlCenter.batteryIcon.setImageResource(R.drawable.bat_100);
                        }
                    }
                }
                return;
            default:
                action = intent.getAction();
                // This default branch runs for any eventType outside 0 to 9. It applies the same
                // DISABLED or DISABLING rule as the tile build: the black icon on opaque white for
                // those two states, the stored Wi-Fi color otherwise. An exception, for example
                // from parsing the color, is caught and dropped.
                if (action != null && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    try {
                        WifiManager wifiManager = (WifiManager) mControlCenter.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
                            FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                            FloatServiceCenterControl.wifiCard.setCardBackgroundColor(Color.parseColor("#ffffffff"));
                        } else {
                            FloatServiceCenterControl.wifiIcon.setBackgroundResource(R.drawable.icenter_wifi);
                            String st = ControlCenterPrefs.getWifiColor(mControlCenter);
                            int colorAir = Color.parseColor(st);
                            FloatServiceCenterControl.wifiCard.setCardBackgroundColor(colorAir);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
        }
    }
}
