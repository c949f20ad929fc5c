/*
 * Forwards a tap on a control-center tile to its ControlCenterItem. Torch tiles (actionType 4) go
 * to updateTile so their card and icon are recoloured, and every other type goes to runAction.
 * Both mode cases run the same code, so the mode value does not change the outcome.
 */
package app.controlcenter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

public final class TileClickListener implements View.OnClickListener {
    public final int mode;
    public final ControlCenterItem item;
    public final CardView card;
    public final ImageView icon;

    public TileClickListener(final ControlCenterItem item, final CardView card, final ImageView icon, final int mode) {
        this.mode = mode;
        this.item = item;
        this.card = card;
        this.icon = icon;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final ImageView icon = this.icon;
        final CardView card = this.card;
        final ControlCenterItem item = this.item;
        switch (mode) {
            case 0:
                // runAction also toggles the torch but leaves the card and icon unchanged, so the
                // torch tile is routed through updateTile.
                if (item.actionType == 4) {
                    item.updateTile(card, icon);
                    break;
                } else {
                    item.runAction();
                    break;
                }
            default:
                if (item.actionType == 4) {
                    item.updateTile(card, icon);
                    break;
                } else {
                    item.runAction();
                    break;
                }
        }
    }
}
