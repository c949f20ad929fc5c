/*
 * Applies a brightness value and redraws a circle image whose size follows that value. Kinds 0 and
 * 1 take the same path: they switch the system brightness to manual mode, store the value as the
 * system brightness and draw a light circle. Any other kind changes only the brightness of the
 * hosting window and draws a dark circle. invoke casts its argument to Integer and passes it to
 * applyBrightness for every kind.
 */
package app.controlcenter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import app.center.util.ToolkitHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.evdano.emojibattery.MainActivity;

public final class BrightnessTask implements Function1 {
    /**
     * Chooses the path in applyBrightness: 0 and 1 write system settings, and any other value
     * changes the window, which needs context to be a MainActivity.
     */
    public final int kind;
    public final Context context;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public BrightnessTask(Context context, Bitmap bitmap, ImageView imageView, int kind) {
        this.kind = kind;
        this.context = context;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    /**
     * The value is expected on the 0–255 scale, and the circle width is scaled from it. For
     * example, 128 on a 200 px wide bitmap gives (int)(200 * 128 / 255.0) = 100 px. Every branch
     * returns null.
     */
    public final Unit applyBrightness(Integer num) {
        switch (kind) {
            case 0:
                try {
                    int intValue = num.intValue();
                    ContentResolver contentResolver = context.getContentResolver();
                    // Mode 0 is manual, so the value written next is not overridden by automatic
                    // brightness. Writing needs the write-settings permission. Any exception,
                    // including a null num, is caught and ignored, and the image is then left
                    // unchanged.
                    Settings.System.putInt(contentResolver, "screen_brightness_mode", 0);
                    Settings.System.putInt(contentResolver, "screen_brightness", intValue);
                    imageView.setImageBitmap(ToolkitHelpers.createLightCircleBitmap(bitmap, (int) (((float) bitmap.getWidth()) * (((float) intValue) / 255.0f))));
                } catch (Exception e) {
                    e.getMessage();
                }
                return null;
            case 1:
                try {
                    int intValue = num.intValue();
                    ContentResolver contentResolver = context.getContentResolver();
                    Settings.System.putInt(contentResolver, "screen_brightness_mode", 0);
                    Settings.System.putInt(contentResolver, "screen_brightness", intValue);
                    imageView.setImageBitmap(ToolkitHelpers.createLightCircleBitmap(bitmap, (int) (((float) bitmap.getWidth()) * (((float) intValue) / 255.0f))));
                } catch (Exception e) {
                    e.getMessage();
                }
                return null;
            default:
                // only changes the brightness of the activity window
                try {
                    // Window brightness uses the 0.0–1.0 range, so the value is divided by 255;
                    // for example, 51 gives 0.2.
                    float level = ((float) num.intValue()) / 255.0f;
                    // If context is not a MainActivity, this cast throws, the catch below swallows
                    // the exception, and neither the window nor the image changes.
                    WindowManager.LayoutParams attributes = ((MainActivity) context).getWindow().getAttributes();
                    attributes.screenBrightness = level;
                    ((MainActivity) context).getWindow().setAttributes(attributes);
                    // Uses the dark circle helper, unlike the light circle of the system-setting
                    // paths, with a width of bitmap width times level.
                    imageView.setImageBitmap(ToolkitHelpers.createDarkCircleBitmap(bitmap, (int) (((float) bitmap.getWidth()) * level)));
                } catch (Exception unused) {
                }
                return null;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                applyBrightness((Integer) obj);
                return null;
            case 1:
                applyBrightness((Integer) obj);
                return null;
            default:
                applyBrightness((Integer) obj);
                return null;
        }
    }
}
