package e;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What the colour picker dialog is built from: a the context, f and g the OK text and listener,
 * h and i the Cancel text and listener.
 */
public final class e_2 {
    public final Context a;
    public CharSequence f;
    public DialogInterface.OnClickListener g;
    public CharSequence h;
    public DialogInterface.OnClickListener i;

    public e_2(Context a) {
        this.a = a;
    }
}
