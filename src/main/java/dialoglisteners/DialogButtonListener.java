package dialoglisteners;

import android.content.DialogInterface;

/**
 * Cancel of the colour picker dialog: kind 3 for the airplane swatch, kind 4 for the other
 * swatches. Both close the dialog without storing anything.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
