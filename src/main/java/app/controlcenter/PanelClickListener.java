package app.controlcenter;

import android.view.View;
import android.widget.ImageView;

import com.evdano.emojibattery.FloatServiceCenterControl;

/**
 * A click on a control of the panel. context is the host, target what is clicked.
 * Kind -1 (two-argument form): the landscape rotation card; toggles auto-rotate and repaints
 * the card and its icon target. Kind 3: an item tile; runs the ControlCenterItem target.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final Object context;
    public final Object target;
    public final int kind;

    public PanelClickListener(Object context, Object target) {
        this(context, target, -1);
    }

    public PanelClickListener(Object context, Object target, int kind) {
        this.context = context;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                ((ControlCenterItem) target).runAction();
                break;
            default:
                // The landscape rotation card: its icon target stands in for the portrait one, then the
                // same toggle as ControlClickListener case 1.
                ((FloatServiceCenterControl) context).rotationIcon = (ImageView) target;
                new ControlClickListener((FloatServiceCenterControl) context, 1).onClick(view);
                break;
        }
    }
}
