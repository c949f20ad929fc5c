package androidx.appcompat.widget;

/**
 * The app's kind holder (not an AppCompat class). Kind 16: the "app-open ad shown" hook that
 * MyApplication hands to AppOpenShowCallback with itself as target; nothing calls it back.
 */
public final class m_2 {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
