/*
 * Handles taps on the background settings screen using an action code fixed at construction. Codes
 * 0 and 1 store a wallpaper type through ControlCenterPrefs, code 2 opens the system image picker,
 * and any other code closes the activity.
 */
package app.controlcenter;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.evdano.emojibattery.BackgroundActivity;

import app.center.util.ControlCenterPrefs;

public final class BackgroundClickListener implements View.OnClickListener {

    public final int action;
    public final BackgroundActivity activity;

    public BackgroundClickListener(BackgroundActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // The type is stored as a plain string, so these literals must match the ones
                // BackgroundRadioListener writes for the same choices.
                ControlCenterPrefs.setWallpaperType(activity, "wallpaper");
            }
            break;
            case 1: {
                ControlCenterPrefs.setWallpaperType(activity, "transparent");
            }
            break;
            case 2: {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image comes back to the activity's onActivityResult with this request
                // code.
                activity.startActivityForResult(photoPickerIntent, 123456433);
            }
            break;
            default: {
                activity.finish();
            }
            break;
        }
    }
}
