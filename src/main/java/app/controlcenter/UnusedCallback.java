package app.controlcenter;

import viewcallbacks.ViewCallback;

/**
 * The kind argument is ignored, so every instance is the same.
 */
public final class UnusedCallback implements ViewCallback {
    public UnusedCallback(int kind) {
    }
}
