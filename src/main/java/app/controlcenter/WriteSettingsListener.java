/*
 * Dialog button listener: action 0 does nothing. Any other action opens the system page for
 * granting this package write-settings permission, with request code 123432433 to identify the
 * result when the activity returns.
 */
package app.controlcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evdano.emojibattery.CustomControlCenterActivity;

public final class  WriteSettingsListener implements DialogInterface.OnClickListener {
	public WriteSettingsListener(CustomControlCenterActivity activity, int i) {
        action = i;
	   this.activity = activity;
    }
    public final CustomControlCenterActivity activity;
    public final int action;
    

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        switch (action) {
            case 0:
                break;
            default:
                // The `package:` URI points the permission page at this app.
                Intent settingsIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                CustomControlCenterActivity centerActivity = activity;
                settingsIntent.setData(Uri.parse("package:" + centerActivity.getPackageName()));
                centerActivity.startActivityForResult(settingsIntent, 123432433);
        }
    }
}
