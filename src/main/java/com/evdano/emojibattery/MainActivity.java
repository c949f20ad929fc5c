/*
 * Builds a full-screen control panel in code. The panel has a wallpaper background and four rows
 * of tiles, all sized as fractions of the screen width: connectivity toggles, a music card,
 * rotation, screen time-out, brightness and volume bars, and up to eight shortcut tiles. onCreate
 * builds everything in one pass. It stores the views and lists in public fields that playTrack,
 * updateTimeOutSelection and the attached listeners read. Each listener is handed this activity,
 * so it can reach the shared cards, seek bars, songList, mediaTrack and the single mediaPlayer.
 * Saved preferences fill controlItems, and each item is placed into the itemCards slot at the same
 * index.
 */
package com.evdano.emojibattery;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.seebarcustom.VerticalSeekBar;

import app.center.model.MusicTrack;
import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import app.compat.ActivityHolder;
import app.compat.StartupTask;
import app.controlcenter.BitmapLoadTask;
import app.controlcenter.BrightnessSetter;
import app.controlcenter.BrightnessTask;
import app.controlcenter.ControlCenterItem;
import app.controlcenter.MainActionListener;
import app.controlcenter.MediaPreparedListener;
import app.controlcenter.NextSongListener;
import app.controlcenter.PanelClickListener;
import app.controlcenter.RotationPlayListener;
import app.controlcenter.TimerButtonListener;

import settings.SettingsHelper;

import permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field below is public. The listener classes built in onCreate receive this activity
 * itself, so these fields are how they can reach the views and the player state after
 * construction.
 */
public class MainActivity extends ActivityHolder {
    /**
     * Real display size in pixels, taken from getRealSize in onCreate, so it includes areas under
     * the system bars. Being static, the values outlive the instance and read 0 until the first
     * onCreate. Every tile size is a fraction of screenWidth: on a 1080-pixel-wide screen the
     * 0.425 tile side becomes 459 pixels.
     */
    public static int screenWidth, screenHeight;

    //Airplane, Signal, Wifi, Bluetooth
    public ImageView wifiToggleIcon, bluetoothIcon;
    /**
     * Toggle and rotation cards kept for later recoloring. rotationCard holds the second-row
     * rotation tile; the third-row card that onCreate builds under the same local name does not
     * replace it.
     */
    public CardView airplaneCard, signalCard, wifiCard, bluetoothCard, rotationCard, rotationOverlayCard;
    /**
     * Full-area picker of screen time-out values. It is added above the tile rows and starts
     * hidden. updateTimeOutSelection looks its seven buttons up by id, so the panel must exist
     * before that method runs.
     */
    public View timeOutPanel;
    /**
     * Short time-out label inside the small circle of the time-out tile. It starts as 10m, and
     * updateTimeOutSelection may change it.
     */
    public TextView timeOutText;
    //Select Music
    public TextView playlistText;
    /**
     * Both transport buttons draw forward_button; the previous button is mirrored with a
     * horizontal scale of -1.
     */
    public ImageView previousButton, nextButton, soundIcon;
    //Param
    public final ArrayList<MusicTrack> songList = new ArrayList<>();
    /**
     * Shortcut items in display order. Item i is drawn in itemCards slot i, and onCreate never
     * adds more items than there are slots.
     */
    public final ArrayList<ControlCenterItem> controlItems = new ArrayList<>();
    /**
     * Eight shortcut slots in a fixed order: the four third-row squares left to right, then the
     * four fourth-row squares from addMediaControlCards. A slot without an item stays GONE.
     */
    public final ArrayList<CardView> itemCards = new ArrayList<>();
    /**
     * Request code compared in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 123456;
    /**
     * Holds the four tile rows. Each row is placed only by its own top margin, so rows do not push
     * one another down.
     */
    public FrameLayout mainContainer;
    /**
     * Assigned in setBackground from the inflated panel view, before the storage permission check.
     */
    public FrameLayout backgroundLayout;
    public int pausedPosition = 0;
    /**
     * Status-bar style views, assigned only by the battery and network setup methods. They stay
     * null until one of those runs.
     */
    public ImageView batteryIcon, chargingIcon, networkWaveIcon, wifiStatusIcon;
    public TextView batteryPercentText, networkNameText, networkTypeText;
    //music
    public VerticalSeekBar volumeSeekBar;
    /**
     * At most one player is held at a time. playTrack releases the previous player before creating
     * the next one, and onDestroy releases the last.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Track opened by playTrack. Its path and title are read there, so it has to be set before
     * that call.
     */
    public MusicTrack mediaTrack;

    public MainActivity() {
        // keeps this activity; nothing is read from it, as no context exists yet
        new StartupTask(9, this);
    }

    /**
     * Every result goes to the superclass first. Only request 13 is then handed on, to
     * SettingsHelper.handleSettingsResult with this activity.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null) {
                List<AccessibilityServiceInfo> enabledServiceInfoList = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
                for (AccessibilityServiceInfo serviceInfo : enabledServiceInfoList) {
                    if (serviceInfo.getId().equals(this.getPackageName() + "/" + FloatServiceCenterControl.class.getName())) {
                        break;
                    }
                }
            }
        }
        if (requestCode == 13) {
            SettingsHelper.handleSettingsResult(this);
        }
    }

    /**
     * Builds the whole panel top to bottom. The order matters: rows are added to mainContainer,
     * then the time-out panel is built, then the cards are hidden, and finally controlItems is
     * mapped onto the eight itemCards slots, which must all exist by then.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These flags let the layout extend under the status and navigation bars and hide both
        // bars. IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again, and
        // LAYOUT_STABLE keeps insets fixed while the bars come and go.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);

        setContentView(R.layout.activity_main);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // getRealSize gives the full display, including the system bar areas. This matches the
        // full-screen flags above, so tiles are scaled to the whole screen rather than to the area
        // between the bars.
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);
        screenWidth = realSize.x;
        screenHeight = realSize.y;

        ViewGroup layout = findViewById(R.id.layoutPreview);
        // Inflated with a null parent, so layout attributes on the XML root are ignored. addView
        // then gives this view the parent's default layout params.
        View contain = LayoutInflater.from(this).inflate(R.layout.content_items_control_layout, null);
        layout.addView(contain);
        contain.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // setBackground searches inside the inflated view for bg_imageView and backgroundLayout,
        // so it runs only after that view has been inflated.
        setBackground(contain);
        FrameLayout layoutContain = contain.findViewById(R.id.layout_contain);
        mainContainer = new FrameLayout(this);
        // mainContainer fills layout_contain, and every row below is placed inside it.
        mainContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layoutContain.addView(mainContainer);

        // Row one's top margin and the tile side, both as fractions of screenWidth. At 1080 pixels
        // the row starts 248 pixels down (0.23 × 1080 = 248.4, truncated) and each square card is
        // 459 pixels.
        double distanceTopPrimary = 0.23, topHeight = 0.425;

        ViewGroup rootView = this.mainContainer;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each row is inflated from a layout that supplies a frame, layout_top1, and two cards,
        // cardview1 and cardview2. Only the params set in code position them.
        View layoutTop1 = inflater.inflate(R.layout.layout_top1, null);
        rootView.addView(layoutTop1);

        FrameLayout onTop1 = layoutTop1.findViewById(R.id.layout_top1);
        // The row frame spans the full width and is one tile side tall. Two 0.425W cards, each
        // inset 0.05W from its edge, use 0.05 + 0.425 + 0.425 + 0.05 = 0.95 of the width, which
        // leaves a 0.05W gap between them (54 pixels at 1080).
        FrameLayout.LayoutParams paramCardView1 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * topHeight));
        paramCardView1.gravity = Gravity.TOP;
        // layout top 1
        paramCardView1.setMargins(0, (int) (screenWidth * distanceTopPrimary), 0, 0);
        onTop1.setLayoutParams(paramCardView1);

        CardView cardView1 = layoutTop1.findViewById(R.id.cardview1);
        cardView1.setCardElevation(0);
        cardView1.setCardBackgroundColor(Color.parseColor("#77000000"));
        cardView1.setRadius((int) (screenWidth * 0.07));
        int width = (int) (screenWidth * topHeight);
        int height = (int) (screenWidth * topHeight);
        FrameLayout.LayoutParams paramCardView11 = new FrameLayout.LayoutParams(width, height);
        paramCardView11.gravity = Gravity.LEFT;
        paramCardView11.setMargins((int) (screenWidth * 0.05), 0, 0, 0);
        cardView1.setLayoutParams(paramCardView11);
        // round is the share of a quarter cell that a toggle circle takes, and errorRoundCard is
        // the nudge toward the card centre. With width 459, a quarter cell is 229 pixels (229.5
        // truncated), a circle is 160 (459 × 0.7 / 2 = 160.65) and the nudge is 12 (0.012 × 1080 =
        // 12.96).
        double round = 0.7, errorRoundCard = 0.012;
        int totalSpaceAirPlane = (int) ((width / 2.0));
        {
            // Each toggle sits in its own quarter-size frame, pinned to one corner of cardView1,
            // and its circle is centred in that frame.
            FrameLayout first = new FrameLayout(this);
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(totalSpaceAirPlane, totalSpaceAirPlane);
            frame.gravity = Gravity.TOP | Gravity.LEFT;
            first.setLayoutParams(frame);
            cardView1.addView(first);
            airplaneCard = new CardView(MainActivity.this);

            FrameLayout.LayoutParams paramsAirPlane = new FrameLayout.LayoutParams((int) ((width * round / 2.0)), (int) (width * round / 2.0));
            paramsAirPlane.gravity = Gravity.CENTER;
            // Under CENTER gravity, FrameLayout adds the left and top margins to the centred
            // position, so these margins move the airplane circle right and down, toward the card
            // centre. The other three toggles pick the margin sign or side that points toward the
            // centre from their own corners.
            paramsAirPlane.setMargins((int) (screenWidth * errorRoundCard), (int) (screenWidth * errorRoundCard), 0, 0);
            airplaneCard.setLayoutParams(paramsAirPlane);
            first.addView(airplaneCard);

            // A radius of 0.3W (324 pixels at 1080) is far larger than half the circle's side (80
            // pixels), so the corners meet and the card appears round. The same radius is used on
            // every toggle.
            airplaneCard.setRadius((int) (screenWidth * 0.3));
            airplaneCard.setElevation(0);

            ImageView imageAirPlane = new ImageView(MainActivity.this);
            double imageRate = 0.28;
            // The airplane icon uses a 0.28 rate while the other toggles use 0.3. At width 459
            // that is 64 pixels against 68.
            FrameLayout.LayoutParams paramAirplaneImage = new FrameLayout.LayoutParams((int) (width * imageRate / 2.0), (int) (width * imageRate / 2.0));
            paramAirplaneImage.gravity = Gravity.CENTER;
            imageAirPlane.setLayoutParams(paramAirplaneImage);
            imageAirPlane.setBackgroundResource(R.drawable.icenter_airplane_mode);
            airplaneCard.addView(imageAirPlane);
            // No background color is set on this card before the try. If the airplane-mode check
            // throws, the card keeps the CardView default color, whereas the other three toggles
            // set a color first.
            try {
                if (ToolkitHelpers.isAirplaneModeOn(getApplicationContext())) {
                    airplaneCard.setCardBackgroundColor(Color.parseColor("#f09a37"));
                } else {
                    airplaneCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
            }

            // Each toggle gets its own MainActionListener with a distinct int, 2 to 5 in this
            // block. The listener also receives the activity, so it can reach the card and icon
            // fields set here.
            airplaneCard.setOnClickListener(new MainActionListener(this, 2));
        }
        {
            FrameLayout parent2 = new FrameLayout(this);
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(totalSpaceAirPlane, totalSpaceAirPlane);
            frame.gravity = Gravity.TOP | Gravity.RIGHT;
            parent2.setLayoutParams(frame);
            cardView1.addView(parent2);
            signalCard = new CardView(MainActivity.this);
            FrameLayout.LayoutParams paramsSignal = new FrameLayout.LayoutParams((int) (width * round / 2.0), (int) (width * round / 2.0));
            paramsSignal.gravity = Gravity.CENTER;
            paramsSignal.setMargins((int) (-screenWidth * errorRoundCard), (int) (screenWidth * errorRoundCard), 0, 0);
            signalCard.setLayoutParams(paramsSignal);
            parent2.addView(signalCard);
            signalCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            signalCard.setRadius((int) (screenWidth * 0.3));
            signalCard.setElevation(0);
            ImageView imageSignal = new ImageView(MainActivity.this);
            double imageRate2 = 0.3;
            FrameLayout.LayoutParams paramSignal = new FrameLayout.LayoutParams((int) (width * imageRate2 / 2.0), (int) (width * imageRate2 / 2.0));
            paramSignal.gravity = Gravity.CENTER;
            imageSignal.setLayoutParams(paramSignal);
            imageSignal.setBackgroundResource(R.drawable.icenter_signal);
            signalCard.addView(imageSignal);
            try {
                // The card color follows ToolkitHelpers.isMobileDataEnabled. If that call throws,
                // the color set just above remains.
                if (ToolkitHelpers.isMobileDataEnabled(getApplicationContext())) {
                    signalCard.setCardBackgroundColor(Color.parseColor("#65c466"));
                } else {
                    signalCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
                }
            } catch (Exception e) {
            }

            signalCard.setOnClickListener(new MainActionListener(this, 3));
        }
        {// Wifi
            FrameLayout parent3 = new FrameLayout(this);
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(totalSpaceAirPlane, totalSpaceAirPlane);
            frame.gravity = Gravity.BOTTOM | Gravity.LEFT;
            parent3.setLayoutParams(frame);
            cardView1.addView(parent3);
            wifiCard = new CardView(MainActivity.this);
            FrameLayout.LayoutParams paramsWifi = new FrameLayout.LayoutParams((int) (width * round / 2.0), (int) (width * round / 2.0));
            paramsWifi.gravity = Gravity.CENTER;
            paramsWifi.setMargins((int) (screenWidth * errorRoundCard), 0, 0, (int) (screenWidth * errorRoundCard));
            wifiCard.setLayoutParams(paramsWifi);
            parent3.addView(wifiCard);
            wifiCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            wifiCard.setRadius((int) (screenWidth * 0.3));
            wifiCard.setElevation(0);
            wifiToggleIcon = new ImageView(MainActivity.this);
            double imageRate3 = 0.3;
            FrameLayout.LayoutParams paramWifi = new FrameLayout.LayoutParams((int) (width * imageRate3 / 2.0), (int) (width * imageRate3 / 2.0));
            paramWifi.gravity = Gravity.CENTER;
            wifiToggleIcon.setLayoutParams(paramWifi);
            wifiToggleIcon.setBackgroundResource(R.drawable.icenter_wifi);
            wifiCard.addView(wifiToggleIcon);
            try {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Only DISABLED and DISABLING count as off. ENABLED, ENABLING and UNKNOWN all take
                // the #3478f5 branch. If the manager lookup or the state read throws, the card
                // color and the icenter_wifi icon set above remain.
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
                    wifiToggleIcon.setBackgroundResource(R.drawable.icenter_wifi_black);
                    wifiCard.setCardBackgroundColor(Color.parseColor("#ffffffff"));
                } else {
                    wifiToggleIcon.setBackgroundResource(R.drawable.icenter_wifi);
                    wifiCard.setCardBackgroundColor(Color.parseColor("#3478f5"));
                }
            } catch (Exception e) {
                e.getMessage();
            }

            wifiCard.setOnClickListener(new MainActionListener(this, 4));
        }
        {// BlueTooth
            FrameLayout parent4 = new FrameLayout(this);
            FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(totalSpaceAirPlane, totalSpaceAirPlane);
            frame.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            parent4.setLayoutParams(frame);
            cardView1.addView(parent4);

            bluetoothCard = new CardView(MainActivity.this);
            FrameLayout.LayoutParams paramsBlutooth = new FrameLayout.LayoutParams((int) (width * round / 2.0), (int) (width * round / 2.0));
            paramsBlutooth.gravity = Gravity.CENTER;
            paramsBlutooth.setMargins(0, 0, (int) (screenWidth * errorRoundCard), (int) (screenWidth * errorRoundCard));
            bluetoothCard.setLayoutParams(paramsBlutooth);
            parent4.addView(bluetoothCard);
            bluetoothCard.setCardBackgroundColor(Color.parseColor("#66ffffff"));
            bluetoothCard.setRadius((int) (screenWidth * 0.3));
            bluetoothCard.setElevation(0);
            bluetoothIcon = new ImageView(MainActivity.this);
            double imageRate4 = 0.3;
            FrameLayout.LayoutParams paramBluetooth = new FrameLayout.LayoutParams((int) (width * imageRate4 / 2.0), (int) (width * imageRate4 / 2.0));
            paramBluetooth.gravity = Gravity.CENTER;
            bluetoothIcon.setLayoutParams(paramBluetooth);
            bluetoothIcon.setBackgroundResource(R.drawable.icenter_bluetooth);
            bluetoothCard.addView(bluetoothIcon);
            try {
                // getDefaultAdapter returns null on a device without Bluetooth. That case is drawn
                // exactly like an adapter that is switched off.
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (bluetoothAdapter != null) {
                    if (bluetoothAdapter.isEnabled()) {
                        bluetoothCard.setCardBackgroundColor(Color.parseColor("#3478f5"));
                        bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth);
                    } else {
                        bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                    }
                } else {
                    bluetoothCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
                    bluetoothIcon.setImageResource(R.drawable.icenter_bluetooth_black);
                }
            } catch (Exception e) {
                e.getMessage();
            }

            bluetoothCard.setOnClickListener(new MainActionListener(this, 5));
        }
        //Select music
        CardView cardView2 = layoutTop1.findViewById(R.id.cardview2);
        cardView2.setCardElevation(0);
        cardView2.setCardBackgroundColor(Color.parseColor("#77000000"));
        cardView2.setRadius((int) (screenWidth * 0.07));
        FrameLayout.LayoutParams paramCardView2 = new FrameLayout.LayoutParams(width, height);
        paramCardView2.gravity = Gravity.RIGHT;
        paramCardView2.setMargins(0, 0, (int) (screenWidth * 0.05), 0);
        cardView2.setLayoutParams(paramCardView2);
        {
            FrameLayout twiceFrame2 = new FrameLayout(this);
            // The music card splits into a top and a bottom frame, each 0.8 of the card wide and
            // half of it tall: the title goes on top and the three buttons below. At 1080 each
            // frame is 367 by 229 pixels.
            FrameLayout.LayoutParams paramsFrame2 = new FrameLayout.LayoutParams((int) (width * 0.8), totalSpaceAirPlane);
            paramsFrame2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            twiceFrame2.setLayoutParams(paramsFrame2);
            cardView2.addView(twiceFrame2);
            playlistText = new TextView(MainActivity.this);
            FrameLayout.LayoutParams play = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            play.gravity = Gravity.CENTER;
            playlistText.setLayoutParams(play);
            twiceFrame2.addView(playlistText);

            playlistText.setText("Playlist");
            playlistText.setSingleLine();
            playlistText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            playlistText.setTextColor(Color.WHITE);
            // With MARQUEE ellipsizing, a repeat limit of -1 repeats the scroll without end. The
            // text reads Playlist until playTrack sets a track title.
            playlistText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            playlistText.setMarqueeRepeatLimit(-1);
            playlistText.setSingleLine(true);

            FrameLayout twiceFrame3 = new FrameLayout(this);

            FrameLayout.LayoutParams paramsFrame3 = new FrameLayout.LayoutParams((int) (width * 0.8), totalSpaceAirPlane);
            paramsFrame3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            twiceFrame3.setLayoutParams(paramsFrame3);
            cardView2.addView(twiceFrame3);

            ImageView imagePlay = new ImageView(MainActivity.this);
            double imageRate5 = 0.15;
            // The play button is 0.15 of the card side (68 pixels at 1080), centred. Next and
            // previous are 0.12 of the side (55 pixels), and their margins shift them 0.12 of the
            // screen width (129 pixels) right and left of the centre.
            FrameLayout.LayoutParams paramsPlayImage = new FrameLayout.LayoutParams((int) (width * imageRate5), (int) (width * imageRate5));
            paramsPlayImage.gravity = Gravity.CENTER;
            imagePlay.setLayoutParams(paramsPlayImage);
            twiceFrame3.addView(imagePlay);
            imagePlay.setBackgroundResource(R.drawable.icon_play);

            nextButton = new ImageView(MainActivity.this);
            double imageRate6 = 0.12;
            FrameLayout.LayoutParams nextImg = new FrameLayout.LayoutParams((int) (width * imageRate6), (int) (width * imageRate6));
            nextImg.gravity = Gravity.CENTER;
            nextImg.leftMargin = (int) (screenWidth * 0.12);
            nextButton.setLayoutParams(nextImg);
            twiceFrame3.addView(nextButton);
            nextButton.setBackgroundResource(R.drawable.forward_button);
            previousButton = new ImageView(MainActivity.this);
            FrameLayout.LayoutParams preImg = new FrameLayout.LayoutParams((int) (width * imageRate6), (int) (width * imageRate6));
            preImg.gravity = Gravity.CENTER;
            preImg.leftMargin = -(int) (screenWidth * 0.12);
            previousButton.setLayoutParams(preImg);
            twiceFrame3.addView(previousButton);
            previousButton.setBackgroundResource(R.drawable.forward_button);
            previousButton.setScaleX(-1);

            // The play button and the rotation tile share RotationPlayListener, told apart by the
            // last argument: 1 here and 0 for rotation. Previous and next use MainActionListener
            // with 7 and 6.
            imagePlay.setOnClickListener(new RotationPlayListener(this, imagePlay, 1));
            nextButton.setOnClickListener(new MainActionListener(this, 6));
            previousButton.setOnClickListener(new MainActionListener(this, 7));
            ToolkitHelpers.disableTouch(previousButton);
            ToolkitHelpers.disableTouch(nextButton);
            ToolkitHelpers.disableTouch(imagePlay);
        }
        //end
        ViewGroup rootView2 = this.mainContainer;
        // Row two reuses layout_top2 and starts at 0.71W (766 pixels at 1080). Row one ends at
        // 0.23W + 0.425W = 0.655W, so the rows are 0.055W apart, about 59 pixels.
        View layoutTop2 = inflater.inflate(R.layout.layout_top2, null);
        rootView2.addView(layoutTop2);

        FrameLayout onTop2 = layoutTop2.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams paramCardView21 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * topHeight));
        paramCardView21.gravity = Gravity.TOP;
        paramCardView21.setMargins(0, (int) (screenWidth * 0.71), 0, 0);
        onTop2.setLayoutParams(paramCardView21);

        CardView cardView21 = layoutTop2.findViewById(R.id.cardview1);
        cardView21.setCardElevation(0);
        // The outer card is fully transparent, so only the inner cards show. It acts as a rounded
        // box that positions them.
        cardView21.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardView21.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams paramCardViewScreenOrientation = new FrameLayout.LayoutParams((int) (screenWidth * topHeight), (int) (screenWidth * topHeight));
        paramCardViewScreenOrientation.gravity = Gravity.LEFT;
        paramCardViewScreenOrientation.setMargins((int) (screenWidth * 0.05), 0, 0, 0);
        cardView21.setLayoutParams(paramCardViewScreenOrientation);
        {
            FrameLayout.LayoutParams orientationFrame = new FrameLayout.LayoutParams((int) (width / 2.0), (int) (width / 2.0));
            orientationFrame.gravity = Gravity.TOP | Gravity.LEFT;
            FrameLayout firstFrame = new FrameLayout(this);
            firstFrame.setLayoutParams(orientationFrame);
            cardView21.addView(firstFrame);
            rotationCard = new CardView(MainActivity.this);
            // Unlike the round toggles, the square tiles are 0.85 of a quarter cell and are pinned
            // to the cell's outer corner, not centred. At 1080 a square is 195 pixels in a
            // 229-pixel cell, which leaves a 34-pixel gap between neighbours.
            FrameLayout.LayoutParams paramsOrientation = new FrameLayout.LayoutParams((int) ((width * 0.85 / 2.0)), (int) (width * 0.85 / 2.0));
            paramsOrientation.gravity = Gravity.TOP | Gravity.LEFT;
            rotationCard.setLayoutParams(paramsOrientation);
            firstFrame.addView(rotationCard);
            rotationCard.setRadius((int) (screenWidth * 0.05));
            rotationCard.setElevation(0);
            ImageView imageOrientation = new ImageView(MainActivity.this);
            double imageOrientationRate = 0.38;
            FrameLayout.LayoutParams paramImageOrientation = new FrameLayout.LayoutParams((int) (width * imageOrientationRate / 2.0), (int) (width * imageOrientationRate / 2.0));
            paramImageOrientation.gravity = Gravity.CENTER;
            imageOrientation.setLayoutParams(paramImageOrientation);
            rotationCard.addView(imageOrientation);
            // The icon and color are read once, here, from SettingsHelper.isAutoRotateEnabled.
            // Nothing in onCreate refreshes them afterwards; the listener below receives the icon
            // view.
            if (SettingsHelper.isAutoRotateEnabled(this)) {
                imageOrientation.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                rotationCard.setCardBackgroundColor(Color.parseColor("#66000000"));
            } else {
                imageOrientation.setBackgroundResource(R.drawable.icenter_rotation);
                rotationCard.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }
            rotationCard.setOnClickListener(new RotationPlayListener(this, imageOrientation, 0));
            FrameLayout.LayoutParams orientationFrameParam = new FrameLayout.LayoutParams((int) (width / 2.0), (int) (width / 2.0));
            orientationFrameParam.gravity = Gravity.TOP | Gravity.RIGHT;
            FrameLayout twieceFrame = new FrameLayout(this);
            twieceFrame.setLayoutParams(orientationFrameParam);
            cardView21.addView(twieceFrame);
            rotationOverlayCard = new CardView(MainActivity.this);
            FrameLayout.LayoutParams paramsOrientationOverlay = new FrameLayout.LayoutParams((int) ((width * 0.85 / 2.0)), (int) (width * 0.85 / 2.0));
            paramsOrientationOverlay.gravity = Gravity.TOP | Gravity.RIGHT;
            rotationOverlayCard.setLayoutParams(paramsOrientationOverlay);
            twieceFrame.addView(rotationOverlayCard);
            rotationOverlayCard.setRadius((int) (screenWidth * 0.05));
            rotationOverlayCard.setElevation(0);
            rotationOverlayCard.setCardBackgroundColor(Color.parseColor("#66000000"));
            // The bottom half of the left card holds the wide time-out tile. At 1080 its frame is
            // 459 by 229 and the tile inside is 459 by 195, aligned to the bottom.
            FrameLayout.LayoutParams orientationFrame3 = new FrameLayout.LayoutParams(width, (int) (height / 2.0));
            orientationFrame3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            FrameLayout parent3 = new FrameLayout(this);
            parent3.setLayoutParams(orientationFrame3);
            cardView21.addView(parent3);
            CardView cardviewTimeOut = new CardView(MainActivity.this);
            FrameLayout.LayoutParams timeOutCard = new FrameLayout.LayoutParams(width, (int) (width * 0.85 / 2.0));
            timeOutCard.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            cardviewTimeOut.setLayoutParams(timeOutCard);
            parent3.addView(cardviewTimeOut);
            cardviewTimeOut.setRadius((int) (screenWidth * 0.05));
            cardviewTimeOut.setElevation(0);
            cardviewTimeOut.setCardBackgroundColor(Color.parseColor("#66000000"));
            CardView cardviewTimeOutExpand = new CardView(MainActivity.this);
            cardviewTimeOutExpand.setCardElevation(0);
            cardviewTimeOutExpand.setCardBackgroundColor(Color.parseColor("#44ffffff"));
            cardviewTimeOutExpand.setRadius((int) (screenWidth * 0.3));
            // The circle holding timeOutText is 0.14W square (151 pixels at 1080). With the 0.3W
            // radius it is drawn round and inset 0.03W from the tile's left edge.
            FrameLayout.LayoutParams timeOutExpandCard = new FrameLayout.LayoutParams((int) (screenWidth * 0.14), (int) (screenWidth * 0.14));
            timeOutExpandCard.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            timeOutExpandCard.setMargins((int) (screenWidth * 0.03), 0, 0, 0);
            cardviewTimeOutExpand.setLayoutParams(timeOutExpandCard);
            cardviewTimeOut.addView(cardviewTimeOutExpand);
            timeOutText = new TextView(this);
            FrameLayout.LayoutParams textTimeOut = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textTimeOut.gravity = Gravity.CENTER;
            timeOutText.setLayoutParams(textTimeOut);
            cardviewTimeOutExpand.addView(timeOutText);
            timeOutText.setText("10m");
            timeOutText.setSingleLine();
            timeOutText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            timeOutText.setTextColor(Color.WHITE);
            TextView textScreenTimeOut = new TextView(this);
            FrameLayout.LayoutParams textScreenTimeOutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textScreenTimeOutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            // The Screen Time out caption sits at the tile's right, 0.08W from the edge (86 pixels
            // at 1080), with its two lines centred.
            textScreenTimeOutParam.setMargins(0, 0, (int) (screenWidth * 0.08), 0);
            textScreenTimeOut.setLayoutParams(textScreenTimeOutParam);
            cardviewTimeOut.addView(textScreenTimeOut);
            textScreenTimeOut.setText("Screen\nTime out");
            textScreenTimeOut.setGravity(Gravity.CENTER);
            textScreenTimeOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textScreenTimeOut.setTextColor(Color.WHITE);
            //on click timeout view
            parent3.setOnClickListener(new MainActionListener(this, 1));
        }
        //SCREEN BRIGHTNESS
        CardView cardView22 = layoutTop2.findViewById(R.id.cardview2);
        cardView22.setCardElevation(0);
        cardView22.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardView22.setRadius((int) (screenWidth * 0.05));
        // The right card of row two holds two vertical bars, brightness and volume. The card
        // itself is transparent, like its left neighbour.
        FrameLayout.LayoutParams paramCardViewScreenBrightness = new FrameLayout.LayoutParams((int) (screenWidth * topHeight), (int) (screenWidth * topHeight));
        paramCardViewScreenBrightness.gravity = Gravity.RIGHT;
        paramCardViewScreenBrightness.setMargins(0, 0, (int) (screenWidth * 0.05), 0);
        cardView22.setLayoutParams(paramCardViewScreenBrightness);
        {
            double rateWidth = 0.85;
            CardView cardViewBrightness = new CardView(MainActivity.this);
            // Each bar is 0.85 of half the card wide and the full card tall, one pinned left and
            // one right. At 1080 each is 195 by 459, with 69 pixels between them (459 − 2 × 195).
            FrameLayout.LayoutParams paramsBrightness = new FrameLayout.LayoutParams((int) (width * rateWidth / 2.0), (int) (height));
            paramsBrightness.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            cardViewBrightness.setLayoutParams(paramsBrightness);
            cardViewBrightness.setCardBackgroundColor(Color.parseColor("#66000000"));
            cardViewBrightness.setRadius((int) (screenWidth * 0.05));
            cardViewBrightness.setElevation(0);
            cardView22.addView(cardViewBrightness);

            // Each bar inflates its own copy of processbar_layout and searches for verticalSeekBar
            // inside that copy, so the shared id resolves to a different bar each time.
            View viewProcessBar = LayoutInflater.from(MainActivity.this).inflate(R.layout.processbar_layout, null);
            cardViewBrightness.addView(viewProcessBar);

            ImageView brightnessBackground = new ImageView(MainActivity.this);
            // The brightness icon is 0.07W square (75 pixels at 1080) and sits 0.06W (64 pixels)
            // above the bottom of the bar.
            FrameLayout.LayoutParams paramsImageBrightnessBackground = new FrameLayout.LayoutParams((int) (screenWidth * 0.07), (int) (screenWidth * 0.07));
            paramsImageBrightnessBackground.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            paramsImageBrightnessBackground.setMargins(0, 0, 0, (int) (screenWidth * 0.06));
            brightnessBackground.setLayoutParams(paramsImageBrightnessBackground);

            cardViewBrightness.addView(brightnessBackground);
            VerticalSeekBar verticalSeekBar = viewProcessBar.findViewById(R.id.verticalSeekBar);

            // The third argument, -1, is returned when the setting is absent. That -1 is then
            // passed as is both to the seek bar and, scaled by width / 255, to
            // createDarkCircleBitmap. Progress is set before the 255 maximum, which is the reverse
            // of the volume bar below.
            int brightness = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
            verticalSeekBar.setProgress(brightness);
            verticalSeekBar.setMaxValue(255);

            Bitmap bg = ToolkitHelpers.loadBitmapFromResource(MainActivity.this, R.drawable.icenter_brightness);
            // The second argument is the icon width scaled by brightness / 255. For a 120-pixel
            // icon at brightness 128: 120 × 128 = 15360 in int arithmetic, then ÷ 255 = 60.2 as a
            // float, truncated to 60. For -1 and an icon under 255 pixels wide, the result
            // truncates to 0.
            Bitmap bgCircleBlack = ToolkitHelpers.createDarkCircleBitmap(bg, (int) (bg.getWidth() * brightness / 255f));
            brightnessBackground.setImageBitmap(bgCircleBlack);
            // BrightnessTask receives the undarkened bg together with the image view, not the
            // darkened copy shown now.
            verticalSeekBar.setOnProgressChangeListener(new BrightnessTask(MainActivity.this, bg, brightnessBackground, 2));

            {
                CardView cardViewVolume = new CardView(MainActivity.this);
                FrameLayout.LayoutParams paramsVolume = new FrameLayout.LayoutParams((int) (width * rateWidth / 2.0), (int) (height));
                paramsVolume.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                cardViewVolume.setLayoutParams(paramsVolume);
                cardViewVolume.setCardBackgroundColor(Color.parseColor("#66000000"));
                cardViewVolume.setRadius((int) (screenWidth * 0.05));
                cardViewVolume.setElevation(0);
                cardView22.addView(cardViewVolume);

                View viewProcessBarVolume = LayoutInflater.from(MainActivity.this).inflate(R.layout.processbar_layout, null);
                cardViewVolume.addView(viewProcessBarVolume);
                volumeSeekBar = viewProcessBarVolume.findViewById(R.id.verticalSeekBar);
                // Here the maximum of 15 is set before the progress. The volume bar's listener is
                // BrightnessSetter with 2, while brightness uses BrightnessTask.
                int volume = SettingsHelper.getVolume(MainActivity.this);
                volumeSeekBar.setMaxValue(15);
                volumeSeekBar.setProgress(volume);
                volumeSeekBar.setOnProgressChangeListener(new BrightnessSetter(MainActivity.this, 2));

                soundIcon = new ImageView(MainActivity.this);
                FrameLayout.LayoutParams paramsImageVolume = new FrameLayout.LayoutParams((int) (screenWidth * 0.07), (int) (screenWidth * 0.07));
                paramsImageVolume.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                paramsImageVolume.setMargins(0, 0, 0, (int) (screenWidth * 0.06));
                soundIcon.setLayoutParams(paramsImageVolume);
                cardViewVolume.addView(soundIcon);
                // The icon comes from a second getVolume read: icenter_sound for any value above
                // 0, and icenter_mute for 0 or below.
                if (SettingsHelper.getVolume(MainActivity.this) > 0) {
                    soundIcon.setBackgroundResource(R.drawable.icenter_sound);
                } else {
                    soundIcon.setBackgroundResource(R.drawable.icenter_mute);
                }
            }
        }

        ViewGroup rootView3 = this.mainContainer;

        // Row three starts at 1.19W (1285 pixels at 1080) in a frame half a tile tall (229
        // pixels). Its four squares start empty and are filled from controlItems at the end of
        // onCreate.
        View layoutTop23 = inflater.inflate(R.layout.layout_top2, null);
        rootView3.addView(layoutTop23);

        FrameLayout onTop23 = layoutTop23.findViewById(R.id.layout_top1);
        FrameLayout.LayoutParams paramCardView23 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * topHeight / 2.0));
        paramCardView23.gravity = Gravity.TOP;
        paramCardView23.setMargins(0, (int) (screenWidth * 1.19), 0, 0);
        onTop23.setLayoutParams(paramCardView23);

        CardView cardView231 = layoutTop23.findViewById(R.id.cardview1);
        cardView231.setCardElevation(0);
        cardView231.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardView231.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams paramCardViewScreenOrientation23 = new FrameLayout.LayoutParams((int) (screenWidth * topHeight), (int) (screenWidth * topHeight));
        paramCardViewScreenOrientation23.gravity = Gravity.LEFT;
        paramCardViewScreenOrientation23.setMargins((int) (screenWidth * 0.05), 0, 0, 0);
        cardView231.setLayoutParams(paramCardViewScreenOrientation23);

        // These cell and square params are kept in locals because the right card of this row is
        // given the very same objects.
        FrameLayout.LayoutParams orientationFrame = new FrameLayout.LayoutParams((int) (width / 2.0), (int) (width / 2.0));
        orientationFrame.gravity = Gravity.TOP | Gravity.LEFT;
        FrameLayout firstFrame = new FrameLayout(this);
        firstFrame.setLayoutParams(orientationFrame);
        cardView231.addView(firstFrame);
        // This local shadows the rotationCard field, which keeps pointing at the second-row
        // rotation tile.
        CardView rotationCard = new CardView(MainActivity.this);
        FrameLayout.LayoutParams paramsOrientation = new FrameLayout.LayoutParams((int) ((width * 0.85 / 2.0)), (int) (width * 0.85 / 2.0));
        paramsOrientation.gravity = Gravity.TOP | Gravity.LEFT;
        rotationCard.setLayoutParams(paramsOrientation);
        firstFrame.addView(rotationCard);
        rotationCard.setRadius((int) (screenWidth * 0.05));
        rotationCard.setElevation(0);
        rotationCard.setCardBackgroundColor(Color.parseColor("#77000000"));
        // The order of the adds below fixes slot numbers: this square is slot 0, rotationCard2
        // slot 1, cardview3 slot 2 and cardviewLeft2 slot 3.
        itemCards.add(rotationCard);
        FrameLayout.LayoutParams orientationFrame1 = new FrameLayout.LayoutParams((int) (width / 2.0), (int) (width / 2.0));
        orientationFrame1.gravity = Gravity.TOP | Gravity.RIGHT;
        FrameLayout parent2 = new FrameLayout(this);
        parent2.setLayoutParams(orientationFrame1);
        cardView231.addView(parent2);
        CardView rotationCard2 = new CardView(MainActivity.this);
        FrameLayout.LayoutParams paramsOrientation1 = new FrameLayout.LayoutParams((int) ((width * 0.85 / 2.0)), (int) (width * 0.85 / 2.0));
        paramsOrientation1.gravity = Gravity.TOP | Gravity.RIGHT;
        rotationCard2.setLayoutParams(paramsOrientation1);
        parent2.addView(rotationCard2);
        rotationCard2.setRadius((int) (screenWidth * 0.05));
        rotationCard2.setElevation(0);
        rotationCard2.setCardBackgroundColor(Color.parseColor("#77000000"));
        itemCards.add(rotationCard2);

        CardView cardView232 = layoutTop23.findViewById(R.id.cardview2);
        cardView232.setCardElevation(0);
        cardView232.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardView232.setRadius((int) (screenWidth * 0.05));
        FrameLayout.LayoutParams paramCardView232 = new FrameLayout.LayoutParams((int) (screenWidth * topHeight), (int) (screenWidth * topHeight));
        paramCardView232.gravity = Gravity.RIGHT;
        paramCardView232.setMargins(0, 0, (int) (screenWidth * 0.05), 0);
        cardView232.setLayoutParams(paramCardView232);
        {
            // the right side reuses the layout params of the left side
            FrameLayout twiceFrame2 = new FrameLayout(this);
            twiceFrame2.setLayoutParams(orientationFrame);
            cardView232.addView(twiceFrame2);
            CardView cardview3 = new CardView(MainActivity.this);
            // A LayoutParams object set on two views is shared, not copied. Changing its size,
            // margins or gravity later would move both the left and the right square.
            cardview3.setLayoutParams(paramsOrientation);
            twiceFrame2.addView(cardview3);
            cardview3.setRadius((int) (screenWidth * 0.05));
            cardview3.setElevation(0);
            cardview3.setCardBackgroundColor(Color.parseColor("#77000000"));
            itemCards.add(cardview3);

            FrameLayout twiceFrame3 = new FrameLayout(this);
            twiceFrame3.setLayoutParams(orientationFrame1);
            cardView232.addView(twiceFrame3);
            CardView cardviewLeft2 = new CardView(MainActivity.this);
            cardviewLeft2.setLayoutParams(paramsOrientation1);
            twiceFrame3.addView(cardviewLeft2);
            cardviewLeft2.setRadius((int) (screenWidth * 0.05));
            cardviewLeft2.setElevation(0);
            cardviewLeft2.setCardBackgroundColor(Color.parseColor("#77000000"));
            itemCards.add(cardviewLeft2);
        }
        // create layout top4
        addMediaControlCards(mainContainer);

        // The picker is added to layoutContain after mainContainer, so when visible it draws above
        // all the rows. Tapping its background goes to MainActionListener with 0.
        timeOutPanel = inflater.inflate(R.layout.layout_time_out_setting, null);
        layoutContain.addView(timeOutPanel);
        timeOutPanel.setVisibility(View.GONE);
        timeOutPanel.setOnClickListener(new MainActionListener(this, 0));
        LinearLayout time15s = timeOutPanel.findViewById(R.id.bnt_15s);
        LinearLayout time30s = timeOutPanel.findViewById(R.id.bnt_30s);
        LinearLayout time1m = timeOutPanel.findViewById(R.id.bnt_1m);
        LinearLayout time2m = timeOutPanel.findViewById(R.id.bnt_2m);
        LinearLayout time5m = timeOutPanel.findViewById(R.id.bnt_5m);
        LinearLayout time10m = timeOutPanel.findViewById(R.id.bnt_10m);
        LinearLayout time30m = timeOutPanel.findViewById(R.id.bnt_30m);
        // All seven buttons are first reset to the unselected drawable. Then at most one is
        // highlighted: the one whose seconds equal the system time-out exactly. A value such as 45
        // matches none and leaves all seven unselected.
        time15s.setBackgroundResource(R.drawable.home_button_top);
        time30s.setBackgroundResource(R.drawable.home_button_top);
        time1m.setBackgroundResource(R.drawable.home_button_top);
        time2m.setBackgroundResource(R.drawable.home_button_top);
        time5m.setBackgroundResource(R.drawable.home_button_top);
        time10m.setBackgroundResource(R.drawable.home_button_top);
        time30m.setBackgroundResource(R.drawable.home_button_top);
        //hightlight
        int timeOut = ToolkitHelpers.getScreenTimeoutSeconds(this);
        // The value read is stored through ControlCenterPrefs.setTimeOut before any button is
        // highlighted.
        ControlCenterPrefs.setTimeOut(this, timeOut);
        if (timeOut == 15) {
            time15s.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 30) {
            time30s.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 60) {
            time1m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 120) {
            time2m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 300) {
            time5m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 600) {
            time10m.setBackgroundResource(R.drawable.home_button_select);
        }
        if (timeOut == 1800) {
            time30m.setBackgroundResource(R.drawable.home_button_select);
        }
        //on click
        TimerButtonListener timerButtonListener = new TimerButtonListener(this, time15s, time30s, time1m, time2m, time5m, time10m, time30m, 0);
        time30m.setOnClickListener(timerButtonListener);

        time10m.setOnClickListener(new TimerButtonListener(this, time15s, time30s, time1m, time2m, time5m, time10m, time30m, 1));
        time5m.setOnClickListener(new TimerButtonListener(this, time15s, time30s, time1m, time2m, time5m, time10m, time30m, 2));
        time2m.setOnClickListener(new TimerButtonListener(this, time15s, time30s, time1m, time2m, time5m, time10m, time30m, 3));
        time1m.setOnClickListener(new TimerButtonListener(this, time15s, time30s, time1m, time2m, time5m, time10m, time30m, 4));
        time30s.setOnClickListener(new TimerButtonListener(this, time15s, time30s, time1m, time2m, time5m, time10m, time30m, 5));
        time15s.setOnClickListener(new TimerButtonListener(this, time15s, time30s, time1m, time2m, time5m, time10m, time30m, 6));
        // The tile label starts in step with the system time-out.
        updateTimeOutSelection();
        // All eight shortcut slots start hidden. The loop at the end makes only the first
        // controlItems.size() of them visible again.
        for (CardView cardView : itemCards) {
            cardView.setVisibility(View.GONE);
        }
        // controlItems is filled the way FloatServiceCenterControl fills its own: the tile list
        // saved by the custom screen, or the four default tiles (types 2, 1, 3, 4) when none was
        // saved. Only type 5 carries a package. It stops at the eight cards collected above.
        int itemCount = ControlCenterPrefs.getAppCount(this);
        if (itemCount == -1) {
            controlItems.add(new ControlCenterItem(2, this, ""));
            controlItems.add(new ControlCenterItem(1, this, ""));
            controlItems.add(new ControlCenterItem(3, this, ""));
            controlItems.add(new ControlCenterItem(4, this, ""));
        }
        // Saved tiles are numbered from 1, but controlItems is filled from index 0, so saved tile
        // i lands in slot i − 1. With the default count of -1 this loop does not run, and a saved
        // count of 0 leaves every slot hidden.
        for (int i = 1; i <= itemCount && i <= itemCards.size(); i++) {
            int type = ControlCenterPrefs.getAppType(this, i);
            controlItems.add(new ControlCenterItem(type, this, type == 5 ? ControlCenterPrefs.getAppPackage(this, i) : ""));
        }
        // songList gets the device's songs (title and path), read from MediaStore the way the
        // service reads its songList. With no cursor (no storage permission) it stays empty.
        try {
            // The projection puts TITLE in column 0 and DATA in column 1, which is why
            // getString(0) and getString(1) give title and path. If reading throws part way,
            // songList keeps the rows already added.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
            while (cursor.moveToNext()) {
                songList.add(new MusicTrack(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        } catch (Exception e) {
            e.getMessage();
        }
        // The shortcut icon side is 0.38 of half a tile: at 1080, 459 × 0.38 / 2 = 87.2, truncated
        // to 87 pixels.
        int heightCardView = (int) (screenWidth * topHeight);
        int index = 0;
        while (index < controlItems.size()) {
            ControlCenterItem item = controlItems.get(index);
            // The index is always below itemCards.size(): controlItems holds either the four
            // defaults or at most eight saved items, matching the eight slots.
            CardView cardView = itemCards.get(index);
            cardView.setVisibility(View.VISIBLE);
            ImageView imageView = new ImageView(this);
            cardView.addView(imageView);
            int width1 = (int) (heightCardView * 0.38 / 2.0);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(width1, width1);
            layoutParams1.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams1);
            // When getIconRes returns -1, the card is still shown and still gets the click
            // listener, but has no icon.
            if (item.getIconRes() != -1) {
                imageView.setBackgroundResource(item.getIconRes());
            }
            ToolkitHelpers.disableTouch(cardView);
            // Each visible slot gets its own PanelClickListener carrying the item and the int 3.
            cardView.setOnClickListener(new PanelClickListener(this, item, 3));
            ++index;
        }
    }

    /**
     * Builds row four with the same two-card shape as row three, appending four empty squares to
     * itemCards as slots 4 to 7. onCreate calls it after row three's squares are added and before
     * controlItems is mapped onto the slots, which keeps that slot numbering.
     */
    public final void addMediaControlCards(FrameLayout frameLayout) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_top2, null);
        frameLayout.addView(view);
        FrameLayout frameLayout1 = view.findViewById(R.id.layout_top1);
        double screenWidthF = screenWidth;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenWidthF), (int) (screenWidthF * 0.425 / 2.0));
        layoutParams.gravity = Gravity.TOP;
        // The top margin places the frame's bottom edge at 1.635W. At 1080: 1.635 × 1080 = 1765.8,
        // minus the 229-pixel frame height gives 1536.8, truncated to 1536; so the row spans 1536
        // to 1765.
        layoutParams.setMargins(0, (int) (1.635 * screenWidthF - (int) (screenWidthF * 0.425 / 2.0)), 0, 0);
        frameLayout1.setLayoutParams(layoutParams);
        CardView cardView = view.findViewById(R.id.cardview1);
        cardView.setCardElevation(0);
        cardView.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardView.setRadius((int) (screenWidth * 0.05));
        int width = (int) (screenWidthF * 0.425);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(width, width);
        layoutParams1.gravity = Gravity.LEFT;
        layoutParams1.setMargins((int) (screenWidth * 0.05), 0, 0, 0);
        cardView.setLayoutParams(layoutParams1);

        int width1 = (int) (screenWidthF * 0.425);
        FrameLayout frameLayout2 = new FrameLayout(this);
        // Integer division here gives the same cell as row three: 459 / 2 = 229. Each square is
        // (int)(459 × 0.85 / 2) = 195 pixels.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(width1 / 2, width1 / 2);
        layoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout2.setLayoutParams(layoutParams2);
        cardView.addView(frameLayout2);

        ///CARD LEFT 1
        CardView cardView211 = new CardView(this);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams((int) (((double) (width1) * 0.85 / 2.0)), (int) (((double) (width1) * 0.85 / 2.0)));
        layoutParams5.gravity = Gravity.TOP | Gravity.LEFT;
        cardView211.setLayoutParams(layoutParams5);
        frameLayout2.addView(cardView211);
        cardView211.setRadius((int) (screenWidth * 0.05));
        cardView211.setElevation(0);
        cardView211.setCardBackgroundColor(Color.parseColor("#77000000"));
        itemCards.add(cardView211);

        ///CARD LEFT 2
        FrameLayout frameLayout3 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(width1 / 2, width1 / 2);
        layoutParams3.gravity = Gravity.TOP | Gravity.RIGHT;
        frameLayout3.setLayoutParams(layoutParams3);
        cardView.addView(frameLayout3);

        CardView cardView212 = new CardView(this);
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams((int) (((double) (width1) * 0.85 / 2.0)), (int) (((double) (width1) * 0.85 / 2.0)));
        layoutParams6.gravity = Gravity.TOP | Gravity.RIGHT;
        cardView212.setLayoutParams(layoutParams6);
        frameLayout3.addView(cardView212);
        cardView212.setRadius((int) (screenWidth * 0.05));
        cardView212.setElevation(0);
        cardView212.setCardBackgroundColor(Color.parseColor("#77000000"));
        itemCards.add(cardView212);

        ///RIGHT CARD
        CardView cardView2 = view.findViewById(R.id.cardview2);
        cardView2.setCardElevation(0);
        cardView2.setCardBackgroundColor(Color.parseColor("#00000000"));
        cardView2.setRadius((int) (screenWidth * 0.05));
        int width2 = (int) (screenWidthF * 0.425);
        int height2 = (int) (screenWidthF * 0.425);
        FrameLayout.LayoutParams layoutParams22 = new FrameLayout.LayoutParams(width2, height2);
        layoutParams22.gravity = Gravity.RIGHT;
        layoutParams22.setMargins(0, 0, (int) (screenWidth * 0.05), 0);
        cardView2.setLayoutParams(layoutParams22);

        /// Right card 1
        FrameLayout frameLayout21 = new FrameLayout(this);
        // getLayoutParams returns the object already set on the left views, so the right frames
        // and squares share it with them. Editing it later would move both sides.
        frameLayout21.setLayoutParams(frameLayout2.getLayoutParams());
        cardView2.addView(frameLayout21);

        CardView cardView214 = new CardView(this);
        cardView214.setLayoutParams(cardView211.getLayoutParams());
        frameLayout21.addView(cardView214);
        cardView214.setRadius((int) (screenWidth * 0.05));
        cardView214.setElevation(0);
        cardView214.setCardBackgroundColor(Color.parseColor("#77000000"));
        itemCards.add(cardView214);

        //ContainerRight 2
        FrameLayout frameLayout22 = new FrameLayout(this);
        frameLayout22.setLayoutParams(frameLayout3.getLayoutParams());
        cardView2.addView(frameLayout22);

        ///CARD RIGHT 2
        CardView cardView216 = new CardView(this);
        cardView216.setLayoutParams(cardView212.getLayoutParams());
        frameLayout22.addView(cardView216);
        cardView216.setRadius((int) (screenWidth * 0.05));
        cardView216.setElevation(0);
        cardView216.setCardBackgroundColor(Color.parseColor("#77000000"));
        itemCards.add(cardView216);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /** The player keeps playing while the screen is only left, and is released when it closes. */
    @Override
    public final void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Opens mediaTrack in a fresh MediaPlayer, stopping and releasing any previous one first so
     * that only one is held. prepareAsync returns at once. MediaPreparedListener is called once
     * the player is ready, and NextSongListener when the track ends. An exception from
     * setDataSource onward skips the title update.
     */
    public final void playTrack() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(mediaTrack.path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(0, this));
            mediaPlayer.setOnCompletionListener(new NextSongListener(this));
            // The title changes at once, before preparation finishes.
            playlistText.setText(mediaTrack.title);
        } catch (Exception e) {
            e.getMessage();
            Log.d("xx", e.getMessage());
        }
    }

    /**
     * Shows the wallpaper in bg_imageView, through BitmapLoadTask, when read storage is granted.
     * Without that permission the method returns early and the layout's own image stays. If
     * anything in the try throws, bg_defalut is loaded through BitmapLoadTask instead.
     */
    public void setBackground(View mainView) {
        ImageView imageView = mainView.findViewById(R.id.bg_imageView);
        try {
            backgroundLayout = mainView.findViewById(R.id.backgroundLayout);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            // not grant read external storage
            if (PermissionHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                return;
            Drawable drawable = wallpaperManager.getDrawable();
            Bitmap bitmap = ToolkitHelpers.drawableToBitmap(drawable);
            BitmapLoadTask myTask = new BitmapLoadTask(imageView, bitmap);
            myTask.execute();
        } catch (Exception e) {
            // The cast requires bg_defalut to be a bitmap resource. Another drawable type would
            // throw here, outside the try.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_defalut);
            Bitmap b = bitmapDrawable.getBitmap();
            BitmapLoadTask myTask = new BitmapLoadTask(imageView, b);
            myTask.execute();
            e.getMessage();
        }
    }

    /**
     * Sizes the battery group from screenWidth. At 1080 the container is 216 by 108, inset 75 from
     * the right. The battery icon is 81 wide, the charge icon 54 square and inset 16, and the text
     * inset 91 from the right.
     */
    public void setUpBatteryLayout(View mainView) {
        FrameLayout imageBattery = mainView.findViewById(R.id.layout_contain_battery);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.2), (int) (screenWidth * 0.1));
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.setMargins(0, 0, (int) (screenWidth * 0.07), 0);
        imageBattery.setLayoutParams(layoutParams);
        batteryIcon = mainView.findViewById(R.id.img_battery);
        FrameLayout.LayoutParams batteryIconParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.075), FrameLayout.LayoutParams.WRAP_CONTENT);
        batteryIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        batteryIcon.setLayoutParams(batteryIconParams);
        batteryIcon.setImageResource(R.drawable.icenter_battery);


        chargingIcon = mainView.findViewById(R.id.img_flash_charge);
        FrameLayout.LayoutParams chargeIconParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.05), (int) (screenWidth * 0.05));
        chargeIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        chargeIconParams.setMargins(0, 0, (int) (screenWidth * 0.015), 0);
        chargingIcon.setLayoutParams(chargeIconParams);
        chargingIcon.setImageResource(R.drawable.thunder);


        batteryPercentText = mainView.findViewById(R.id.txt_battery_percen);
        FrameLayout.LayoutParams batteryPercentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        batteryPercentParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        batteryPercentParams.setMargins(0, 0, (int) (screenWidth * 0.085), 0);
        batteryPercentText.setLayoutParams(batteryPercentParams);
        // The percentage starts as the fixed text 90%; this method does not read the battery
        // level.
        batteryPercentText.setText("90%");
        batteryPercentText.setTextColor(Color.WHITE);
        batteryPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        // createFromAsset builds a new Typeface on every call. It throws if font/iphone.ttf is
        // missing from the assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        batteryPercentText.setTypeface(typeface);
    }

    /**
     * Places the same views as setUpBatteryLayout, but the sizes come from screenHeight. The outer
     * right margin (0.06) and the charge icon margin (0.005) still use screenWidth.
     */
    public void setUpBatteryLayoutLandscape(View mainView) {
        FrameLayout imageBattery = mainView.findViewById(R.id.layout_contain_battery);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenHeight * 0.2), (int) (screenHeight * 0.1));
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.setMargins(0, 0, (int) (screenWidth * 0.06), 0);
        imageBattery.setLayoutParams(layoutParams);
        batteryIcon = mainView.findViewById(R.id.img_battery);
        FrameLayout.LayoutParams batteryIconParams = new FrameLayout.LayoutParams((int) (screenHeight * 0.075), FrameLayout.LayoutParams.WRAP_CONTENT);
        batteryIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        batteryIcon.setLayoutParams(batteryIconParams);
        batteryIcon.setImageResource(R.drawable.icenter_battery);


        chargingIcon = mainView.findViewById(R.id.img_flash_charge);
        FrameLayout.LayoutParams chargeIconParams = new FrameLayout.LayoutParams((int) (screenHeight * 0.05), (int) (screenHeight * 0.05));
        chargeIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        chargeIconParams.setMargins(0, 0, (int) (screenWidth * 0.005), 0);
        chargingIcon.setLayoutParams(chargeIconParams);
        chargingIcon.setImageResource(R.drawable.thunder);


        batteryPercentText = mainView.findViewById(R.id.txt_battery_percen);
        FrameLayout.LayoutParams batteryPercentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        batteryPercentParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        batteryPercentParams.setMargins(0, 0, (int) (screenHeight * 0.085), 0);
        batteryPercentText.setLayoutParams(batteryPercentParams);
        batteryPercentText.setText("90%");
        batteryPercentText.setTextColor(Color.WHITE);
        batteryPercentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        batteryPercentText.setTypeface(typeface);
    }

    /**
     * The network container takes FrameLayout params, while its children take LinearLayout params
     * because they sit inside that LinearLayout. LinearLayout casts its children's params to its
     * own type when it measures them.
     */
    public void setUpWaveNameNetWork(View mainView) {
        LinearLayout imageBattery = mainView.findViewById(R.id.layout_contain_network);
        // Casting WRAP_CONTENT to int keeps it as is, so the width wraps its content while the
        // height is 0.1W (108 pixels at 1080).
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (FrameLayout.LayoutParams.WRAP_CONTENT), (int) (screenWidth * 0.1));
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.setMargins((int) (screenWidth * 0.07), 0, 0, 0);
        imageBattery.setLayoutParams(layoutParams);


        networkWaveIcon = mainView.findViewById(R.id.img_wave);
        LinearLayout.LayoutParams waveIconParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.05), LinearLayout.LayoutParams.WRAP_CONTENT);
        waveIconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        networkWaveIcon.setLayoutParams(waveIconParams);
        networkWaveIcon.setImageResource(R.drawable.signal);

        // The carrier name comes from ToolkitHelpers.getCarrierName; the network type next to it
        // is the fixed text LTE.
        String carierName = ToolkitHelpers.getCarrierName(getApplicationContext());
        networkNameText = mainView.findViewById(R.id.txt_name_network);
        LinearLayout.LayoutParams networkNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        networkNameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        networkNameParams.setMargins((int) (screenWidth * 0.015), 0, (int) (screenWidth * 0.015), 0);
        networkNameText.setLayoutParams(networkNameParams);
        networkNameText.setText(carierName);
        networkNameText.setTextColor(Color.WHITE);
        networkNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        networkNameText.setLetterSpacing(0.05f);
        networkNameText.setTypeface(typeface, Typeface.BOLD);

        networkTypeText = mainView.findViewById(R.id.txt_3g_4g);
        LinearLayout.LayoutParams networkTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        networkTypeParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        networkTypeText.setLayoutParams(networkTypeParams);
        networkTypeText.setText("LTE");
        networkTypeText.setTextColor(Color.WHITE);
        networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        networkTypeText.setLetterSpacing(0.05f);
        networkTypeText.setTypeface(typeface, Typeface.BOLD);

        wifiStatusIcon = mainView.findViewById(R.id.img_wifi);
        LinearLayout.LayoutParams wifiIconParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.045), LinearLayout.LayoutParams.WRAP_CONTENT);
        wifiIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        wifiStatusIcon.setLayoutParams(wifiIconParams);
        wifiStatusIcon.setImageResource(R.drawable.icenter_wifi);
        // The Wi-Fi status icon is sized and given its image, then hidden.
        wifiStatusIcon.setVisibility(View.GONE);

    }

    /**
     * Landscape version of setUpWaveNameNetWork: the sizes use screenHeight, but the container's
     * left margin still uses screenWidth (0.06).
     */
    public void setUpWaveNameNetWorkLandscape(View mainView) {
        LinearLayout imageBattery = mainView.findViewById(R.id.layout_contain_network);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (FrameLayout.LayoutParams.WRAP_CONTENT), (int) (screenHeight * 0.1));
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.setMargins((int) (screenWidth * 0.06), 0, 0, 0);
        imageBattery.setLayoutParams(layoutParams);


        networkWaveIcon = mainView.findViewById(R.id.img_wave);
        LinearLayout.LayoutParams waveIconParams = new LinearLayout.LayoutParams((int) (screenHeight * 0.05), LinearLayout.LayoutParams.WRAP_CONTENT);
        waveIconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        networkWaveIcon.setLayoutParams(waveIconParams);
        networkWaveIcon.setImageResource(R.drawable.signal);

        String carierName = ToolkitHelpers.getCarrierName(getApplicationContext());
        networkNameText = mainView.findViewById(R.id.txt_name_network);
        LinearLayout.LayoutParams networkNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        networkNameParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        networkNameParams.setMargins((int) (screenHeight * 0.015), 0, (int) (screenHeight * 0.015), 0);
        networkNameText.setLayoutParams(networkNameParams);
        networkNameText.setText(carierName);
        networkNameText.setTextColor(Color.WHITE);
        networkNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/iphone.ttf");
        networkNameText.setLetterSpacing(0.05f);
        networkNameText.setTypeface(typeface, Typeface.BOLD);

        networkTypeText = mainView.findViewById(R.id.txt_3g_4g);
        LinearLayout.LayoutParams networkTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        networkTypeParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        networkTypeText.setLayoutParams(networkTypeParams);
        networkTypeText.setText("LTE");
        networkTypeText.setTextColor(Color.WHITE);
        networkTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        networkTypeText.setLetterSpacing(0.05f);
        networkTypeText.setTypeface(typeface, Typeface.BOLD);

        wifiStatusIcon = mainView.findViewById(R.id.img_wifi);
        LinearLayout.LayoutParams wifiIconParams = new LinearLayout.LayoutParams((int) (screenHeight * 0.045), LinearLayout.LayoutParams.WRAP_CONTENT);
        wifiIconParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        wifiStatusIcon.setLayoutParams(wifiIconParams);
        wifiStatusIcon.setImageResource(R.drawable.icenter_wifi);
        wifiStatusIcon.setVisibility(View.GONE);

    }

    /**
     * Re-reads the system time-out and redraws the picker: every button is reset, the matching one
     * highlighted, and the label set to its short text, so 120 seconds gives 2m. The buttons are
     * looked up in timeOutPanel on each call, so onCreate must have built the panel and
     * timeOutText first. Like onCreate, it also stores the value through
     * ControlCenterPrefs.setTimeOut.
     */
    public final void updateTimeOutSelection() {
        LinearLayout time15s = timeOutPanel.findViewById(R.id.bnt_15s);
        LinearLayout time30s = timeOutPanel.findViewById(R.id.bnt_30s);
        LinearLayout time1m = timeOutPanel.findViewById(R.id.bnt_1m);
        LinearLayout time2m = timeOutPanel.findViewById(R.id.bnt_2m);
        LinearLayout time5m = timeOutPanel.findViewById(R.id.bnt_5m);
        LinearLayout time10m = timeOutPanel.findViewById(R.id.bnt_10m);
        LinearLayout time30m = timeOutPanel.findViewById(R.id.bnt_30m);
        // Unselected buttons use home_button_top, as in onCreate and TimerButtonListener.
        time15s.setBackgroundResource(R.drawable.home_button_top);
        time30s.setBackgroundResource(R.drawable.home_button_top);
        time1m.setBackgroundResource(R.drawable.home_button_top);
        time2m.setBackgroundResource(R.drawable.home_button_top);
        time5m.setBackgroundResource(R.drawable.home_button_top);
        time10m.setBackgroundResource(R.drawable.home_button_top);
        time30m.setBackgroundResource(R.drawable.home_button_top);
        //hightlight
        int timeOut = ToolkitHelpers.getScreenTimeoutSeconds(this);
        ControlCenterPrefs.setTimeOut(this, timeOut);
        if (timeOut == 15) {
            time15s.setBackgroundResource(R.drawable.home_button_select);
            // The label changes only when the time-out matches one of the seven values. For any
            // other value it keeps its last text, which starts as the "10m" set in onCreate.
            timeOutText.setText("15s");
        }
        if (timeOut == 30) {
            time30s.setBackgroundResource(R.drawable.home_button_select);
            timeOutText.setText("30s");
        }
        if (timeOut == 60) {
            time1m.setBackgroundResource(R.drawable.home_button_select);
            timeOutText.setText("1m");
        }
        if (timeOut == 120) {
            time2m.setBackgroundResource(R.drawable.home_button_select);
            timeOutText.setText("2m");
        }
        if (timeOut == 300) {
            time5m.setBackgroundResource(R.drawable.home_button_select);
            timeOutText.setText("5m");
        }
        if (timeOut == 600) {
            time10m.setBackgroundResource(R.drawable.home_button_select);
            timeOutText.setText("10m");
        }
        if (timeOut == 1800) {
            time30m.setBackgroundResource(R.drawable.home_button_select);
            timeOutText.setText("30m");
        }
    }
}
