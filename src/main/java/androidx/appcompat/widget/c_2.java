package androidx.appcompat.widget;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.evdano.emojibattery.FloatServiceCenterControl;
import com.evdano.emojibattery.R;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;
import app.controlcenter.ControlCenterItem;
import settings.SettingsHelper;

/**
 * The app's click holder (not an AppCompat class). j is the host (a Context), k the target.
 * Kind -1 (two-argument form): the landscape rotation card; toggles auto-rotate and repaints
 * the card and the icon k. Kind 3: an item tile; runs the ControlCenterItem k.
 */
public final class c_2 implements View.OnClickListener {
    public final Object j;
    public final Object k;
    public final int kind;

    public c_2(Object j, Object k) {
        this(j, k, -1);
    }

    public c_2(Object j, Object k, int kind) {
        this.j = j;
        this.k = k;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                ((ControlCenterItem) k).runAction();
                break;
            default: {
                FloatServiceCenterControl control = (FloatServiceCenterControl) j;
                ImageView icon = (ImageView) k;
                try {
                    // Same toggle as ControlClickListener case 1, on the icon passed here.
                    if (SettingsHelper.isRotationLocked(control)) {
                        SettingsHelper.setRotationLocked(control, false);
                        String rotateColor = ControlCenterPrefs.getRotateColor(control);
                        FloatServiceCenterControl.rotationCard.setCardBackgroundColor(Color.parseColor(rotateColor));
                        icon.setBackgroundResource(rotateColor.equals("#ffffff") ? R.drawable.icenter_rotation_red : R.drawable.icenter_rotation);
                    } else {
                        SettingsHelper.setRotationLocked(control, true);
                        icon.setBackgroundResource(R.drawable.icenter_rotation_unclock);
                        FloatServiceCenterControl.rotationCard.setCardBackgroundColor(Color.parseColor("#66000000"));
                    }
                    ToolkitHelpers.startRotationAnimation(icon);
                } catch (Exception e) {
                    control.animateHide();
                    if (!Settings.System.canWrite(control)) {
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + control.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        control.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
}
