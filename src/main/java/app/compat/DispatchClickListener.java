package app.compat;

import android.view.View;

import com.evdano.emojibattery.ColorEnableActivity;
import com.evdano.emojibattery.CustomControlCenterActivity;

/**
 * One click class serves several targets. Mode decides which type target is cast to, so a
 * mismatched pair throws ClassCastException on the first click.
 * Modes 6 and 7 only finish their activity.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DispatchClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 6:
                ColorEnableActivity colorEnableActivity = (ColorEnableActivity) target;
                colorEnableActivity.finish();
                break;
            case 7:
                CustomControlCenterActivity activity = (CustomControlCenterActivity) target;
                activity.finish();
                break;
        }
    }
}
