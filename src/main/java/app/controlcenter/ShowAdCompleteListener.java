package app.controlcenter;

/**
 * The app's kind holder. Kind 16: the "app-open ad shown" hook that
 * MyApplication hands to AppOpenShowCallback with itself as target; nothing calls it back.
 */
public final class ShowAdCompleteListener {
    public final int kind;
    public final Object target;

    public ShowAdCompleteListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
