/*
 * Runs one dialog button action chosen by mode and ignores the dialog and button index it is
 * passed. Modes 0 and 1 stop, suspend and dismiss the extraHelper video dialog. Mode 0 then
 * unchecks enableSwitch, and mode 1 opens accessibility settings for a result. Modes 2 and 4 do
 * nothing and mode 3 requests an image-reading permission. Any other mode opens the write-settings
 * screen for this package for a result.
 */
package app.controlcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evdano.emojibattery.MenuActivity;

public final class MenuDialogClickListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final MenuActivity activity;

   /**
    * The constructor takes the activity first and the mode second.
    */
   public MenuDialogClickListener(MenuActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int mode = this.mode;
      MenuActivity activity = this.activity;
      switch(mode) {
         case 0:
            activity.extraHelper.videoView.stopPlayback();
            activity.extraHelper.videoView.suspend();
            activity.extraHelper.dismiss();
            activity.enableSwitch.setChecked(false);
            return;
         case 1:
            activity.extraHelper.videoView.stopPlayback();
            activity.extraHelper.videoView.suspend();
            activity.extraHelper.dismiss();
            activity.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 12345612);
            return;
         case 2:
            break;
         case 3:
            // READ_EXTERNAL_STORAGE is requested below API 33, and READ_MEDIA_IMAGES from API 33
            // on.
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.os.Build.VERSION.SDK_INT < 33 ? "android.permission.READ_EXTERNAL_STORAGE" : "android.permission.READ_MEDIA_IMAGES"}, 12343233);
            break;
         case 4:
            return;
         default: {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 123432433);
            return;
         }
      }
   }
}
