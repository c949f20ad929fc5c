package app.center.util;

import android.content.Context;

/**
 * Looks up int values by name for a given {@link Context}.
 */
public interface ResourceResolver {
    int resolveInt(Context ctx, String name);

    /**
     * Returns an int even though the default is given as a boolean.
     */
    int resolveFlag(Context ctx, String name, boolean defaultValue);
}
