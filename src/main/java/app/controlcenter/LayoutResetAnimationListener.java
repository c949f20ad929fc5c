/*
 * Collapses the floating control center once an animation ends. The expanded background layout is
 * hidden, the small swipe card is shown, and the overlay window is resized to wrap its content.
 * Case 0 and the default branch run the same steps, so the action code does not change the result.
 * Every view and window parameter used is a static field of FloatServiceCenterControl, and these
 * must be set before the animation ends or the calls throw.
 */
package app.controlcenter;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.evdano.emojibattery.FloatServiceCenterControl;

public final class LayoutResetAnimationListener implements Animation.AnimationListener {

    public final int action;

    public LayoutResetAnimationListener(int action) {
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (action) {
            case 0: {
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.swipeTouchCard.setVisibility(View.VISIBLE);
                // Both dimensions go to WRAP_CONTENT so the window shrinks to the swipe card
                // instead of keeping the expanded panel's size.
                FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.controlCenterView.setLayoutParams(FloatServiceCenterControl.windowParams);
                // WindowManager.updateViewLayout throws IllegalArgumentException if the view is no
                // longer attached to this window manager.
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
            }
            break;
            default: {
                // hide the expanded layout, show the collapsed one and shrink the window to fit it
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.swipeTouchCard.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.controlCenterView.setLayoutParams(FloatServiceCenterControl.windowParams);
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
            }
            break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
