/*
 * Turns a level callback into one of three actions chosen by mode, and casts the context given to
 * the constructor to match. Mode 0 checks the write-settings permission on a
 * FloatServiceCenterControl. If the permission is still missing after asking, it opens the system
 * permission screen; this mode ignores the value. Mode 1 passes the value to
 * SettingsHelper.applyLevel on a FloatServiceCenterControl. Any other mode does the same on a
 * MainActivity and then refreshes that activity's sound icon. Every path returns null.
 */
package app.controlcenter;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.MainActivity;
import com.evdano.emojibattery.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import settings.SettingsHelper;

public final class BrightnessSetter implements Function1 {
   public final int mode;
   public final ContextWrapper context;

   public BrightnessSetter(ContextWrapper context, int mode) {
      this.mode = mode;
      this.context = context;
   }

   public final Unit setBrightness(Integer value) {
      int mode = this.mode;
      ContextWrapper context = this.context;
      switch(mode) {
         case 0: {
            // This cast throws ClassCastException if the context is not a
            // FloatServiceCenterControl, and mode 0 has no catch around it.
            FloatServiceCenterControl control = (FloatServiceCenterControl)context;
            if (!Settings.System.canWrite(control)) {
               control.requestWriteSettings();
               // Still not allowed: open the system screen for the permission
               if (!Settings.System.canWrite(control)) {
                  Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                  intent.setData(Uri.parse("package:" + control.getPackageName()));
                  intent.addFlags(268435456);
                  control.startActivity(intent);
               }
            }
            return null;
         }
         case 1:
            try {
               SettingsHelper.applyLevel((FloatServiceCenterControl)context, value);
            } catch (Exception e) {
               // The failure is logged and swallowed, so the callback still returns normally.
               Log.w("BrightnessSetter", "volume not set", e);
            }
            return null;
         default:
            try {
               SettingsHelper.applyLevel((MainActivity)context, value);
               // The sound icon follows the volume, as when the screen was built: 0 shows the mute icon.
               ((MainActivity)context).soundIcon.setBackgroundResource(SettingsHelper.getVolume(context) > 0 ? R.drawable.icenter_sound : R.drawable.icenter_mute);
            } catch (Exception e) {
               Log.w("BrightnessSetter", "volume or its icon not set", e);
            }
            return null;
      }
   }

   @Override
   public final Object invoke(Object o) {
      // Every mode reaches setBrightness with the argument cast to Integer, so an argument that is
      // not an Integer throws ClassCastException here.
      switch(mode) {
         case 0: {
            setBrightness((Integer)o);
            return null;
         }
         case 1: {
            setBrightness((Integer)o);
            return null;
         }
         default: {
            setBrightness((Integer)o);
            return null;
         }
      }
   }
}
