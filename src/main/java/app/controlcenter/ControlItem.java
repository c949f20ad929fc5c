package app.controlcenter;

import android.graphics.Bitmap;

/**
 * One tile of the custom control list. Types: 1 camera, 2 clock, 3 calculator, 4 flash, 5 app
 * (packageName set, iconRes -1, icon the app's icon). added marks an entry of the all-apps list
 * that is already in the control list.
 */
public final class ControlItem {
	public final int type;
	public final String label;
	public final String packageName;
	public final int iconRes;
	public final Bitmap icon;
	public boolean added;

	public ControlItem(int type, String label, String packageName, int iconRes, Bitmap icon) {
		this.type = type;
		this.label = label;
		this.packageName = packageName;
		this.iconRes = iconRes;
		this.icon = icon;
	}
}
