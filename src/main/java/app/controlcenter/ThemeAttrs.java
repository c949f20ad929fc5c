/*
 * Holds one static array of three fixed integers, shared class-wide.
 */
package app.controlcenter;

public abstract class ThemeAttrs {
    public static final int[] themeAttrs = {
            2130903695,
            2130903910,
            2130904013
    };
}
