/*
 * Handles a dialog button by action code. Code 0 does nothing, and any other code opens the system
 * screen where the user lets this app write system settings.
 */
package app.controlcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evdano.emojibattery.BackgroundActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BackgroundActivity activity;

    public PermissionDialogListener(BackgroundActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                // dialog dismissed, nothing to do
            }
            break;
            default: {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package URI opens that screen for this app alone. The result comes back to
                // the activity's onActivityResult under the request code below.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 123432433);
            }
            break;
        }
    }
}
