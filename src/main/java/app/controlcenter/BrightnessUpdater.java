/*
 * Applies a brightness level from a slider callback. It writes the level to system settings, then
 * redraws the shared brightness icon as a circle bitmap sized to that level. The stored brightness
 * color picks the dark or light variant. Any failure is swallowed and the method returns null.
 */
package app.controlcenter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.evdano.emojibattery.FloatServiceCenterControl;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;

import kotlin.jvm.functions.Function1;

public final class BrightnessUpdater implements Function1 {
   public final FloatServiceCenterControl control;
   public final Bitmap bitmap;

   public BrightnessUpdater(FloatServiceCenterControl control, Bitmap bitmap) {
      this.control = control;
      this.bitmap = bitmap;
   }

   @Override
   public final Object invoke(Object o) {
      Integer value = (Integer)o;
      Context context = this.control;
      float fraction;
      boolean whiteTheme;
      try {
         int level = value;
         ContentResolver resolver = context.getContentResolver();
         Settings.System.putInt(resolver, "screen_brightness_mode", 0);
         // A level of 0 is written as 1, but the icon below still uses the raw level.
         Settings.System.putInt(resolver, "screen_brightness", Math.max(level, 1));
         // Example: level 128 gives 128/255 ≈ 0.502, so a 200-pixel-wide bitmap gets a circle size
         // of (int)(200 × 0.502) = 100.
         fraction = level / 255.0F;
         whiteTheme = ControlCenterPrefs.getBrightnessColor(context).equals("#ffffff");
      } catch (Exception e) {
         e.getMessage();
         return null;
      }

      Bitmap source = this.bitmap;
      try {
         Bitmap result = whiteTheme
               ? ToolkitHelpers.createDarkCircleBitmap(source, (int)(source.getWidth() * fraction))
               : ToolkitHelpers.createLightCircleBitmap(source, (int)(source.getWidth() * fraction));
         FloatServiceCenterControl.brightnessIcon.setImageBitmap(result);
         return null;
      } catch (Exception e) {
         e.getMessage();
      }
      return null;
   }
}
