/*
 * Classifies flings by their dominant axis and distance. A horizontal fling past the thresholds is
 * consumed with no action, and a downward vertical fling calls onSwipeDown on the owning
 * GestureTouchListener. An upward fling treats that owner as a PanelActionRunnable and acts on its
 * mode: it hides the swipe hint or starts the close animation on the FloatServiceCenterControl
 * context.
 */
package app.center.model;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evdano.emojibattery.FloatServiceCenterControl;

import app.controlcenter.PanelActionRunnable;

import app.center.util.ToolkitHelpers;

public final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureTouchListener touchHandler;

    public SwipeListener(GestureTouchListener touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true from onDown makes the detector keep tracking the gesture, and without it
        // onFling would never fire.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Screen y grows downward, so a positive f1 means the finger moved down.
            float f1 = e2.getY() - e1.getY();
            float f2 = e2.getX() - e1.getX();

            GestureTouchListener touchHandler = this.touchHandler;

            // A fling counts once both distance and velocity exceed 100 on the dominant axis
            if (Math.abs(f2) > Math.abs(f1)) {
                if(Math.abs(f2) > 100.0F && Math.abs(velocityX) > 100.0F) {
                    // Horizontal flings are reported as handled but do nothing.
                    return true;
                }

            } else if(Math.abs(f1) > 100.0F && Math.abs(velocityY) > 100.0F) {
                if (f1 > 0.0F)
                    touchHandler.onSwipeDown();
                else {
                    // An upward swipe needs the handler to be a PanelActionRunnable whose context
                    // is a FloatServiceCenterControl. Any other handler causes a
                    // ClassCastException, which the catch below turns into false.
                    PanelActionRunnable pa = (PanelActionRunnable) touchHandler;
                    // Modes 0 and 4 hide the hint and mode 2 closes the panel. Other modes do
                    // nothing but still return true. For example, a fling 150 up at velocity -800
                    // in mode 2 starts the close animation.
                    switch (pa.mode) {
                        case 0:
                            ((FloatServiceCenterControl) pa.context).swipeHintLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            ToolkitHelpers.startCloseAnimation(((FloatServiceCenterControl)pa.context));
                            break;
                        case 4:
                            ((FloatServiceCenterControl) pa.context).swipeHintLayout.setVisibility(View.GONE);
                            break;
                    }
                }

                return true;
            }

            // Reached when the movement on the dominant axis, or its velocity, is 100 or less, so
            // the fling is not consumed.
            return false;

        } catch (Exception e) {
            // Any failure, including a failed cast, is logged and reported as not handled instead
            // of crashing the touch dispatch.
            e.printStackTrace();
            return false;
        }
    }
}
