package app.controlcenter;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.evdano.emojibattery.FloatServiceCenterControl;

/**
 * Collapses the floating window once an animation ends; every action code does the same.
 */
public final class LayoutResetAnimationListener implements Animation.AnimationListener {

    public final int action;

    public LayoutResetAnimationListener(int action) {
        this.action = action;
    }

    /**
     * Start and repeat are no-ops; only the end of the animation matters.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (action) {
            case 0: {
                // The layouts are swapped before resizing, so WRAP_CONTENT measures the collapsed
                // layout.
                FloatServiceCenterControl.expandedLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.collapsedLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.floatingView.setLayoutParams(FloatServiceCenterControl.layoutParams);
                // For a window added through WindowManager, setLayoutParams alone does not resize
                // the window; updateViewLayout applies the new size.
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.floatingView, FloatServiceCenterControl.layoutParams);
            }
            break;
            default: {
                // hide the expanded layout, show the collapsed one and shrink the window to fit it
                FloatServiceCenterControl.expandedLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.collapsedLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.floatingView.setLayoutParams(FloatServiceCenterControl.layoutParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.floatingView, FloatServiceCenterControl.layoutParams);
            }
            break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
