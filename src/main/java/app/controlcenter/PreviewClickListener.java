package app.controlcenter;

import android.view.View;

import com.evdano.emojibattery.FloatServiceCenterControl;

/**
 * Kind 0: a tap on the empty part of the landscape preview closes the control centre, like a tap
 * on its background.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final FloatServiceCenterControl control;
    public final int kind;

    public PreviewClickListener(FloatServiceCenterControl control, int kind) {
        this.control = control;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                control.animateHide();
                break;
        }
    }
}
