package settings;

/**
 * The settings a DisplayMode is derived from.
 */
public final class SettingsSnapshot {
    public boolean specialEnabled;
    public boolean alternateEnabled;
    public boolean disabled;
    public int primaryValue;
    public int secondaryValue;
}
