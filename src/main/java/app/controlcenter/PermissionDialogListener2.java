/*
 * Dialog button handler: action 0 opens the system screen where the user can allow this package to
 * modify system settings, started for a result with request code 123432433, so the result returns
 * to the activity's onActivityResult with that code; other actions do nothing.
 */
package app.controlcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evdano.emojibattery.PositionActivity;

public final class PermissionDialogListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final PositionActivity activity;

    public PermissionDialogListener2(PositionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        PositionActivity activity = this.activity;
        switch (this.action) {
            case 0:
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: URI opens that screen for this app itself, not for the list of all
                // apps.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 123432433);
                return;
            default:
                return;
        }
    }
}
