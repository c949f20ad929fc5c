/*
 * Turns raw touch events on a view into swipe gestures. Each event goes to a GestureDetector,
 * whose SwipeListener calls onSwipeDown on this object when it sees a downward fling, so
 * subclasses only implement that callback.
 */
package app.center.model;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public abstract void onSwipeDown();

    public GestureTouchListener(Context context) {
        this.detector = new GestureDetector(context, new SwipeListener(this));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes the touch result. Because SwipeListener.onDown returns
        // true, the down event is consumed and the view keeps receiving the rest of the gesture.
        return this.detector.onTouchEvent(event);
    }
}
