/*
 * Implements the Mobile Ads initialization listener; its constructor ignores the kind argument.
 */
package app.controlcenter;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class UnusedCallback implements OnInitializationCompleteListener {
    public UnusedCallback(int kind) {
    }
}
