/*
 * Value object with no fields. hashCode is a constant and equals compares only fixed nulls, so the
 * result never depends on which DefaultConfig instances are compared.
 */
package app.defaults;

import common.ValueMatcher;

import java.util.Arrays;

import model.ValueObject;

public final class DefaultConfig implements ValueObject {

    public static final DefaultConfig DEFAULT = new DefaultConfig();

    @Override
    public int hashCode() {
        // The array never changes, so every instance gets the same hash, as equal objects require.
        return Arrays.hashCode(
                new Object[]{
                        Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null
                }
        );
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof DefaultConfig)) return false;

        // every compared field is null in this configuration
        return ValueMatcher.valuesEqual(null, null)
                && ValueMatcher.valuesEqual(null, null)
                && ValueMatcher.valuesEqual(null, null)
                && ValueMatcher.valuesEqual(null, null)
                && ValueMatcher.valuesEqual(null, null);
    }
}
