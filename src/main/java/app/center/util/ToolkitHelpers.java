package app.center.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;
import com.example.seebarcustom.VerticalSeekBar;

import app.controlcenter.BrightnessSetter;
import app.controlcenter.BrightnessUpdater;
import app.controlcenter.FloatLongClickListener;
import app.controlcenter.QuickSettingsClickListener;

import settings.SettingsHelper;

/**
 * App helpers: device state checks, bitmaps, app icons, the overlay's extra panels and the
 * landscape columns. The static views below are the toggles of the large connectivity panel,
 * which FloatServiceCenterControl.onServiceConnected builds: brightnessCard is the airplane toggle,
 * volumeCard mobile data, wifiCard (with wifiIcon and wifiStatus) wifi and sliderCard (with
 * volumeIcon) bluetooth; the labels under them show "On" / "Off".
 */
public final class ToolkitHelpers {
    public static CardView brightnessCard;
    public static CardView volumeCard;
    public static CardView wifiCard;
    public static CardView sliderCard;
    public static ImageView wifiIcon;
    public static ImageView volumeIcon;
    public static TextView airplaneStatusText;
    public static TextView volumeLabel;
    public static TextView wifiStatus;
    public static TextView extraLabel;

    // ---- device state ----

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    // Mobile data switch: the telephony answer when it can be read, else the global setting.
    public static boolean isMobileDataEnabled(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                return manager.isDataEnabled();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager != null ? manager.getNetworkOperatorName() : null;
        return name != null ? name : "";
    }

    // "MOBILE" or "WIFI" for the active network, its other type name, or "" with no network.
    public static String getConnectionTypeName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.getTypeName() != null ? info.getTypeName() : "";
    }

    // System screen time-out in seconds (30 s when the setting is missing).
    public static int getScreenTimeoutSeconds(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000) / 1000;
    }

    // Writes the system screen time-out. Without WRITE_SETTINGS the write is refused and nothing changes.
    public static void setScreenTimeout(Context context, int seconds) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // ---- bitmaps ----

    // A BitmapDrawable gives its bitmap; any other drawable is drawn at its intrinsic size. A null
    // drawable throws, so callers fall back to their default image.
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // Decodes a drawable resource; never null (a drawable without size is drawn at 96 x 96).
    public static Bitmap loadBitmapFromResource(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Decodes an image file scaled down by a power of two so it still covers width x height.
    public static Bitmap decodeSampledBitmap(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap createDarkCircleBitmap(Bitmap source, int size) {
        return createCircleBitmap(source, size, Color.parseColor("#555555"));
    }

    public static Bitmap createLightCircleBitmap(Bitmap source, int size) {
        return createCircleBitmap(source, size, Color.WHITE);
    }

    // The icon with a filled circle in its centre; the circle's diameter is size, kept within the
    // icon's width (the brightness icon's sun grows with the brightness).
    private static Bitmap createCircleBitmap(Bitmap source, int size, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        float diameter = Math.max(0, Math.min(size, Math.min(source.getWidth(), source.getHeight())));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, diameter / 2f, paint);
        return result;
    }

    // Blurs a copy of the bitmap: scaled down to about 1/8, three box-blur passes each way, then
    // scaled back to the original size.
    public static Bitmap blurBitmap(Bitmap source) {
        int width = Math.max(1, source.getWidth() / 8);
        int height = Math.max(1, source.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        int radius = 3;
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
    }

    // One box-blur pass over rows (horizontal) or columns, from src into dst.
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = horizontal ? src[line * width + k] : src[k * width + line];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                int value = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    dst[line * width + i] = value;
                } else {
                    dst[i * width + line] = value;
                }
            }
        }
    }

    // ---- app icons ----

    // The app's icon, or the system's default icon when the package is not installed.
    public static Drawable getAppIcon(Context context, PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (Exception e) {
            return packageManager.getDefaultActivityIcon();
        }
    }

    public static Drawable getAppIconDrawable(Context context, PackageManager packageManager, String packageName) {
        return getAppIcon(context, packageManager, packageName);
    }

    public static Bitmap getAppIconBitmap(PackageManager packageManager, String packageName) {
        return drawableToBitmap(getAppIcon(null, packageManager, packageName));
    }

    // ---- views and animations ----

    // Turns off the click sound of a control; clicks still reach its listener.
    public static void disableTouch(View view) {
        view.setSoundEffectsEnabled(false);
    }

    // One turn of the rotation icon after the rotation lock changed.
    public static void startRotationAnimation(ImageView icon) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        icon.startAnimation(rotate);
    }

    public static void animateIcon(ImageView icon) {
        startRotationAnimation(icon);
    }

    // Closes the control centre with its shrink animation.
    public static void startCloseAnimation(Context context) {
        if (context instanceof FloatServiceCenterControl) {
            ((FloatServiceCenterControl) context).animateHide();
        }
    }

    // Leaves the large connectivity panel (back to the main content) and closes the control centre.
    public static void closeConnectivityPanel(Context context) {
        if (FloatServiceCenterControl.connectivityPanel != null) {
            FloatServiceCenterControl.connectivityPanel.setVisibility(View.GONE);
        }
        if (FloatServiceCenterControl.mainPanel != null) {
            FloatServiceCenterControl.mainPanel.setVisibility(View.VISIBLE);
        }
        startCloseAnimation(context);
    }

    // Recolours the wifi, airplane and mobile toggles from the device state.
    public static void updateTileStates(Context context) {
        if (context instanceof FloatServiceCenterControl) {
            ((FloatServiceCenterControl) context).refreshCardColors();
        }
    }

    // ---- the brightness and volume panels (shown by a long press on their slider icons) ----

    /**
     * A full-size backdrop (hidden; a tap on it closes the panel through QuickSettingsClickListener's
     * default branch) holding one large brightness slider, 0-255, that writes the system brightness.
     * Sets FloatServiceCenterControl.brightnessPanel and brightnessBar.
     */
    public static void addBrightnessPanel(FloatServiceCenterControl control, FrameLayout container, int width, int height) {
        FrameLayout panel = new FrameLayout(control);
        panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.setVisibility(View.GONE);
        panel.setOnClickListener(new QuickSettingsClickListener(control, 21));
        container.addView(panel);
        String color = ControlCenterPrefs.getBrightnessColor(control);
        VerticalSeekBar bar = addLargeSlider(control, panel, width, height, color);
        bar.setMaxValue(255);
        bar.setProgress(Settings.System.getInt(control.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        bar.setOnPressListener(new BrightnessSetter(control, 0));
        bar.setOnProgressChangeListener(new BrightnessUpdater(control, loadBitmapFromResource(control, R.drawable.icenter_brightness)));
        FloatServiceCenterControl.brightnessPanel = panel;
        FloatServiceCenterControl.brightnessBar = bar;
    }

    /**
     * The same for the music volume, 0-15, with the sound icon under the slider; a tap on the
     * backdrop closes it (QuickSettingsClickListener 20). Sets soundPanel, soundBar and soundIcon.
     */
    public static void addVolumePanel(FloatServiceCenterControl control, FrameLayout container, int width, int height) {
        FrameLayout panel = new FrameLayout(control);
        panel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.setVisibility(View.GONE);
        panel.setOnClickListener(new QuickSettingsClickListener(control, 20));
        container.addView(panel);
        String color = ControlCenterPrefs.getSoundColor(control);
        VerticalSeekBar bar = addLargeSlider(control, panel, width, height, color);
        bar.setMaxValue(15);
        bar.setProgress(SettingsHelper.getVolumeLevel(control));
        bar.setOnProgressChangeListener(new BrightnessSetter(control, 1));
        ImageView icon = new ImageView(control);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((int) (0.1 * width), (int) (0.1 * width));
        iconParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        iconParams.bottomMargin = (int) (0.08 * width);
        icon.setLayoutParams(iconParams);
        icon.setBackgroundResource(color.equals("#ffffff") ? R.drawable.icenter_sound : R.drawable.icenter_sound_white);
        ((FrameLayout) bar.getTag()).addView(icon);
        FloatServiceCenterControl.soundPanel = panel;
        FloatServiceCenterControl.soundBar = bar;
        FloatServiceCenterControl.soundIcon = icon;
    }

    // A rounded card of 0.3 x 0.8 widths in the centre of the panel, holding a slider that fills it;
    // the card is kept in the slider's tag.
    private static VerticalSeekBar addLargeSlider(Context context, FrameLayout panel, int width, int height, String color) {
        CardView card = new CardView(context, null);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams((int) (0.3 * width), (int) (0.8 * width));
        cardParams.gravity = Gravity.CENTER;
        card.setLayoutParams(cardParams);
        card.setCardBackgroundColor(Color.parseColor("#66000000"));
        card.setRadius((int) (0.08 * width));
        card.setCardElevation(0);
        panel.addView(card);
        View sliderLayout = LayoutInflater.from(context).inflate(R.layout.processbar_layout, null);
        card.addView(sliderLayout);
        VerticalSeekBar bar = (VerticalSeekBar) sliderLayout.findViewById(R.id.verticalSeekBar);
        bar.setLayoutParams(new FrameLayout.LayoutParams((int) (0.3 * width), (int) (0.8 * width)));
        bar.setBarWidth((int) (0.3 * width));
        bar.setBarCornerRadius((int) (0.08 * width));
        bar.setBarProgressStartColor(Color.parseColor(color));
        bar.setBarProgressEndColor(Color.parseColor(color));
        bar.setTag(card);
        return bar;
    }

    // ---- landscape columns (ControlCenterReceiver's landscape build; columns 1 and 2 are built
    // there). Every column is a square card of 0.425 heights, 0.21 heights from the top, with a gap
    // of 0.045 heights between columns. ----

    private static FrameLayout addColumnFrame(Context context, FrameLayout container, int width, int height, int column) {
        int side = (int) (height * 0.425);
        FrameLayout frame = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(side, side);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = (int) (width * 0.03 + column * (side + 0.045 * height));
        params.topMargin = (int) (height * 0.21);
        frame.setLayoutParams(params);
        container.addView(frame);
        return frame;
    }

    // Column 3: the brightness and volume sliders, side by side, as in the portrait middle row.
    public static void addColumn3(FloatServiceCenterControl control, FrameLayout container, int width, int height) {
        FrameLayout frame = addColumnFrame(control, container, width, height, 2);
        int side = (int) (height * 0.425);
        String brightnessColor = ControlCenterPrefs.getBrightnessColor(control);
        String soundColor = ControlCenterPrefs.getSoundColor(control);
        FloatServiceCenterControl.brightnessSeekBar = addColumnSlider(control, frame, side, Gravity.LEFT, brightnessColor);
        int brightness = Settings.System.getInt(control.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        FloatServiceCenterControl.brightnessSeekBar.setMaxValue(255);
        FloatServiceCenterControl.brightnessSeekBar.setProgress(brightness);
        Bitmap original = loadBitmapFromResource(control, R.drawable.icenter_brightness);
        FloatServiceCenterControl.brightnessSeekBar.setOnPressListener(new BrightnessSetter(control, 0));
        FloatServiceCenterControl.brightnessSeekBar.setOnProgressChangeListener(new BrightnessUpdater(control, original));
        FloatServiceCenterControl.brightnessIcon = addColumnIcon(control, (FrameLayout) FloatServiceCenterControl.brightnessSeekBar.getTag(), height);
        FloatServiceCenterControl.brightnessIcon.setImageBitmap(brightnessColor.equals("#ffffff")
                ? createDarkCircleBitmap(original, (int) (original.getWidth() * brightness / 255f))
                : createLightCircleBitmap(original, (int) (original.getWidth() * brightness / 255f)));
        FloatServiceCenterControl.brightnessIcon.setOnLongClickListener(new FloatLongClickListener(0, control));
        FloatServiceCenterControl.volumeSeekBar = addColumnSlider(control, frame, side, Gravity.RIGHT, soundColor);
        int volume = SettingsHelper.getVolumeLevel(control);
        FloatServiceCenterControl.volumeSeekBar.setMaxValue(15);
        FloatServiceCenterControl.volumeSeekBar.setProgress(volume);
        FloatServiceCenterControl.volumeSeekBar.setOnProgressChangeListener(new BrightnessSetter(control, 1));
        FloatServiceCenterControl.volumeStateIcon = addColumnIcon(control, (FrameLayout) FloatServiceCenterControl.volumeSeekBar.getTag(), height);
        boolean white = soundColor.equals("#ffffff");
        FloatServiceCenterControl.volumeStateIcon.setBackgroundResource(volume > 0
                ? (white ? R.drawable.icenter_sound : R.drawable.icenter_sound_white)
                : (white ? R.drawable.icenter_mute : R.drawable.icenter_mute_white));
        FloatServiceCenterControl.volumeStateIcon.setOnLongClickListener(new FloatLongClickListener(1, control));
    }

    // A slider card of 0.45 x 1 column sides on one side of the frame; the card is kept in the
    // slider's tag so the icon can be added to it.
    private static VerticalSeekBar addColumnSlider(Context context, FrameLayout frame, int side, int gravity, String color) {
        CardView card = new CardView(context, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (0.45 * side), side);
        params.gravity = Gravity.CENTER_VERTICAL | gravity;
        card.setLayoutParams(params);
        card.setCardBackgroundColor(Color.parseColor("#66000000"));
        card.setRadius((int) (0.12 * side));
        card.setCardElevation(0);
        frame.addView(card);
        View sliderLayout = LayoutInflater.from(context).inflate(R.layout.processbar_layout, null);
        card.addView(sliderLayout);
        VerticalSeekBar bar = (VerticalSeekBar) sliderLayout.findViewById(R.id.verticalSeekBar);
        bar.setLayoutParams(new FrameLayout.LayoutParams((int) (0.45 * side), side));
        bar.setBarWidth((int) (0.45 * side));
        bar.setBarCornerRadius((int) (0.12 * side));
        bar.setBarProgressStartColor(Color.parseColor(color));
        bar.setBarProgressEndColor(Color.parseColor(color));
        bar.setTag(card);
        return bar;
    }

    private static ImageView addColumnIcon(Context context, FrameLayout card, int height) {
        ImageView icon = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (0.08 * height), (int) (0.08 * height));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = (int) (0.06 * height);
        icon.setLayoutParams(params);
        card.addView(icon);
        return icon;
    }

    // Column 4: tiles 0-3 (a 2 x 2 grid), filled by FloatServiceCenterControl.populateTilesByHeight.
    public static void addColumn4(FloatServiceCenterControl control, FrameLayout container, int width, int height) {
        addTileGrid(control, addColumnFrame(control, container, width, height, 3), (int) (height * 0.425));
    }

    // Column 5: tiles 4-7.
    public static void addColumn5(FloatServiceCenterControl control, FrameLayout container, int width, int height) {
        addTileGrid(control, addColumnFrame(control, container, width, height, 4), (int) (height * 0.425));
    }

    private static void addTileGrid(Context context, FrameLayout frame, int side) {
        int[] gravities = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};
        for (int gravity : gravities) {
            CardView tile = new CardView(context, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (0.9 * side / 2), (int) (0.9 * side / 2));
            params.gravity = gravity;
            tile.setLayoutParams(params);
            tile.setRadius((int) (0.12 * side));
            tile.setCardElevation(0);
            tile.setCardBackgroundColor(Color.parseColor("#77000000"));
            frame.addView(tile);
            FloatServiceCenterControl.tileViews.add(tile);
        }
    }

    // The screen time-out panel over the landscape preview (opened from the time-out pill).
    public static void addLandscapeTimeoutPanel(FloatServiceCenterControl control, FrameLayout preview) {
        control.addTimeoutPanel(preview);
        control.updatePanelState();
    }

    // The brightness and volume panels over the landscape preview, sized from the screen height.
    public static void addLandscapeSliderPanels(FloatServiceCenterControl control, FrameLayout preview, int height) {
        addBrightnessPanel(control, preview, height, height);
        addVolumePanel(control, preview, height, height);
    }
}
