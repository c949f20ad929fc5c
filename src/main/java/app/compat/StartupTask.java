package app.compat;

/**
 * Holder made in an activity's constructor, before the activity is attached to a context. The kind
 * says which activity made it. Kind 9 is MainActivity: it only keeps the activity and reads nothing
 * from it, since no context exists yet at that point.
 */
public final class StartupTask {
    public final int kind;
    public final Object target;

    public StartupTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
