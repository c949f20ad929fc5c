/*
 * Handles dialog buttons for the launcher activity; LauncherMenuClickListener chooses the kind.
 * Kinds 0 and 4 do nothing. Kind 1 opens the write-settings screen for this package. Kinds 2 and 3
 * stop and dismiss the service guide video dialog, and kind 3 then opens accessibility settings.
 * Any other kind requests permission to read images.
 */
package app.controlcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.evdano.emojibattery.LauncherAppActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LauncherAppActivity activity;

    public DialogClickListener(LauncherAppActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                return;
            case 1:
                Intent settingsIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: URI limits the settings screen to this app, and the result returns
                // to the activity under the given request code.
                settingsIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(settingsIntent, 123432433);
                return;
            case 2:
                // serviceGuideDialog must already be set; LauncherMenuClickListener kind 2 assigns
                // it before showing the dialog. Playback is stopped and suspended before
                // dismissal.
                activity.serviceGuideDialog.videoView.stopPlayback();
                activity.serviceGuideDialog.videoView.suspend();
                activity.serviceGuideDialog.dismiss();
                return;
            case 3:
                activity.serviceGuideDialog.videoView.stopPlayback();
                activity.serviceGuideDialog.videoView.suspend();
                activity.serviceGuideDialog.dismiss();
                activity.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 12345612);
                return;
            case 4:
                return;
            default:
                // API level 33 moved image access to READ_MEDIA_IMAGES. Both branches use one
                // request code, so the result handler treats the two the same way.
                if (Build.VERSION.SDK_INT < 33) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 12343233);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 12343233);
                }
        }
    }
}
