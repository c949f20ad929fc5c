/*
 * Click handler for a tile card that calls its item's runAction on every click; index picks a
 * switch case, but both cases do the same thing.
 */
package app.controlcenter;

import android.view.View;

public final class CardClickListener implements View.OnClickListener {
    public final int index;
    public final ControlCenterItem item;

    public CardClickListener(ControlCenterItem item, int index) {
        this.index = index;
        this.item = item;
    }

    public final void onClick(View v) {
        switch (index) {
            case 0:
                item.runAction();
                break;
            default:
                item.runAction();
                break;
        }
    }
}
