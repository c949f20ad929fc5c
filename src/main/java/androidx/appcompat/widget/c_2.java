package androidx.appcompat.widget;

import android.view.View;
import android.widget.ImageView;

import com.evdano.emojibattery.FloatServiceCenterControl;

import app.controlcenter.ControlCenterItem;
import app.controlcenter.ControlClickListener;

/**
 * The app's click holder (not an AppCompat class). j is the host (a Context), k the target.
 * Kind -1 (two-argument form): the landscape rotation card; toggles auto-rotate and repaints
 * the card and its icon k. Kind 3: an item tile; runs the ControlCenterItem k.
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
            default:
                // The landscape rotation card: its icon k stands in for the portrait one, then the
                // same toggle as ControlClickListener case 1.
                ((FloatServiceCenterControl) j).rotationIcon = (ImageView) k;
                new ControlClickListener((FloatServiceCenterControl) j, 1).onClick(view);
                break;
        }
    }
}
