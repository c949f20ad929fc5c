package app.compat;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.support.ApiHelpers;

import java.util.Objects;

/**
 * OnBackInvokedDispatcher exists only from API 33, so these calls must not run on older platforms.
 */
public abstract class BackCallbackHelper {

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Keep the returned wrapper. Unregistering needs the same object that was registered, not the
     * original callback.
     */
    public static OnBackInvokedCallback registerCallback(Object dispatcher, CompatDelegate callback) {
        // A null callback fails here, before anything is registered.
        Objects.requireNonNull(callback);
        BackInvokedCallbackWrapper wrapper = new BackInvokedCallbackWrapper(callback);
        ApiHelpers.registerOnBackInvokedCallback((OnBackInvokedDispatcher) dispatcher, wrapper);
        return wrapper;
    }

    public static void unregisterCallback(Object dispatcher,Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
