package colorpicker;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What the colour picker dialog is built from: the context, and the text and listener of its OK
 * (positive) and Cancel (negative) buttons.
 */
public final class AlertParams {
    public final Context context;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
