package com.evdano.emojibattery;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The device's rule that Robolectric leaves out: writing a system setting without the
 * write-settings grant (Settings.System.canWrite) throws SecurityException.
 */
@Implements(Settings.System.class)
public class WriteSettingsGuard extends ShadowSettings.ShadowSystem {
    @Implementation
    protected static boolean putStringForUser(ContentResolver cr, String name, String value, int userHandle) {
        if (!Settings.System.canWrite(RuntimeEnvironment.getApplication())) {
            throw new SecurityException("was not granted android.permission.WRITE_SETTINGS");
        }
        return ShadowSettings.ShadowSystem.putStringForUser(cr, name, value, userHandle);
    }

    // Revokes (false) or grants (true) the app's write-settings app-op, as the system screen does.
    static void setCanWrite(boolean allowed) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(),
                        allowed ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
    }
}
