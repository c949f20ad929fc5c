package permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Whether this app holds a permission: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED.
 */
public final class PermissionHelper {
	public static int checkPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}
}
