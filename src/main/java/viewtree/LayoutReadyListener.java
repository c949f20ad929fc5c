package viewtree;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.evdano.emojibattery.BackgroundActivity;
import com.evdano.emojibattery.ColorEnableActivity;
import com.evdano.emojibattery.PositionActivity;

/**
 * Waits for the first layout of a screen's banner slot: kind 4 the background screen, 5 the
 * colour screen, 6 the position screen. The banner stand-in has nothing to load, so the listener
 * only takes itself off the slot's view tree.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Activity activity;

    public LayoutReadyListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 4:
                ((BackgroundActivity) activity).adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            case 5:
                ((ColorEnableActivity) activity).layoutAd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            default:
                ((PositionActivity) activity).adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
