package common;

import java.util.Objects;

/**
 * Null-safe equality of two field values.
 */
public final class ValueMatcher {
    public static boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
