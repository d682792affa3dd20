// Stand-in for the measurement settings reader (analytics: it reads and caches no settings).
package app.proto.util;

public final class SettingsManager {
    private SettingsManager() {
    }

    // Drops cached settings after a change; this stand-in caches none.
    public static void refresh() {
    }
}
