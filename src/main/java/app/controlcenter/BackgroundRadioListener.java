package app.controlcenter;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdano.emojibattery.BackgroundActivity;
import com.evdano.emojibattery.R;

import app.center.util.ControlCenterPrefs;

/**
 * Radio-group counterpart of BackgroundClickListener; it stores the same wallpaper types and
 * starts the same picker.
 */
public final class BackgroundRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final BackgroundActivity activity;

    public BackgroundRadioListener(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            RadioButton radioButton = (RadioButton) activity.findViewById(checkedId);
            // This callback also fires when a check is cleared. findViewById returns null for the
            // -1 id, and the isChecked test skips buttons being unchecked.
            if (radioButton != null && radioButton.isChecked()) {
                if (checkedId == R.id.radioButton1) {
                    ControlCenterPrefs.setWallpaperType(activity, "wallpaper");
                }
                if (checkedId == R.id.radioButton2) {
                    ControlCenterPrefs.setWallpaperType(activity, "transparent");
                }
                if (checkedId == R.id.radioButton3) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Uses the same request code as BackgroundClickListener, so results are
                    // handled the same way.
                    activity.startActivityForResult(photoPickerIntent, 123456433);
                }
            }
        } catch (Exception e) {
        }
    }
}
