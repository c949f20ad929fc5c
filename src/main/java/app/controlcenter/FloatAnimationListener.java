/*
 * Animation listener whose kind decides which static views of FloatServiceCenterControl are shown
 * or hidden as an animation starts and ends. Kind 1 on end shows the background and hides the
 * swipe card and status bar. Kind 2 on end only hides the swipe card. Every other kind shows the
 * status bar at start, then on end hides the background, shows the swipe card and shrinks the
 * floating window. The static views and windowParams must be set before any such animation ends.
 */
package app.controlcenter;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.evdano.emojibattery.FloatServiceCenterControl;

public final class FloatAnimationListener implements Animation.AnimationListener {
    /**
     * Only 1 and 2 have their own cases; 0 and any other value take the default path.
     */
    public final int kind;
    public final Object target;

    public FloatAnimationListener(int kind, Object control) {
        this.kind = kind;
        this.target = control;
    }

    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 1:
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.VISIBLE);
                FloatServiceCenterControl.swipeTouchCard.setVisibility(View.GONE);
                FloatServiceCenterControl.statusBarLayout.setVisibility(View.GONE);
                break;
            case 2:
                FloatServiceCenterControl.swipeTouchCard.setVisibility(View.GONE);
                break;
            case 0:
            default:
                FloatServiceCenterControl.backgroundLayout.setVisibility(View.GONE);
                FloatServiceCenterControl.swipeTouchCard.setVisibility(View.VISIBLE);
                // Collapsing shrinks the window to wrap its content, so it no longer spans the
                // panel's area. updateViewLayout throws IllegalArgumentException if controlCenterView
                // is not attached.
                WindowManager.LayoutParams layoutParams = FloatServiceCenterControl.windowParams;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                FloatServiceCenterControl.controlCenterView.setLayoutParams(FloatServiceCenterControl.windowParams);
                // setLayoutParams only changes the view's own params; it is updateViewLayout that
                // makes the WindowManager apply the new size to the floating window.
                FloatServiceCenterControl.windowManager.updateViewLayout(FloatServiceCenterControl.controlCenterView, FloatServiceCenterControl.windowParams);
                break;
        }
    }


    public final void onAnimationRepeat(Animation animation) {
    }
    @Override
    public final void onAnimationStart(Animation animation) {
        // Kinds 1 and 2 do nothing at start; their changes happen only in onAnimationEnd.
        switch (kind) {
            case 1:
                break;
            case 2:
                break;
            case 0:
            default:
                FloatServiceCenterControl.statusBarLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

}
