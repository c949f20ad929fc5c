package app.center.util;

import settings.SettingsSnapshot;

/**
 * A display mode (0 to 3) with two int values derived from a {@link SettingsSnapshot}.
 */
public final class DisplayMode {
    public int mode; // 0 to 3
    public int primary;
    public int secondary;

    public DisplayMode(int i) {
        mode = 0;
        primary = 0;
        secondary = 0;
    }

    public DisplayMode(int mode, int primary, int secondary) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Takes the second argument as the secondary value and the third as the primary one,
     * unless {@code order} is 3, in which case they are taken in the other order.
     */
    public DisplayMode(int mode, int secondary, int primary, int order) {
        if (order != 3) {
            this.mode = mode;
            this.secondary = secondary;
            this.primary = primary;
            return;
        }
        this.mode = mode;
        this.primary = secondary;
        this.secondary = primary;
    }

    public DisplayMode() {}

    public final boolean isSpecial() {
        return mode == 3;
    }

    /**
     * Checks run in priority order: specialEnabled wins over alternateEnabled, which wins over
     * disabled. Only mode 1 takes values from the snapshot; the other modes get zero for both.
     */
    public static DisplayMode fromSettings(SettingsSnapshot settings) {
        if (settings.specialEnabled) {
            return new DisplayMode(3, 0, 0, 2);
        }
        if (settings.alternateEnabled) {
            return new DisplayMode(2, 0, 0, 2);
        }
        if (settings.disabled) {
            return new DisplayMode(0, 0, 0, 2);
        }
        // Order 2 leaves the arguments unswapped, so secondaryValue becomes secondary and
        // primaryValue becomes primary.
        return new DisplayMode(1, settings.secondaryValue, settings.primaryValue, 2);
    }
}
