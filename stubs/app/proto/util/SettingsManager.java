// Stand-in for the measurement settings reader (analytics: it reads and caches no settings).
package app.proto.util;

import android.content.Context;

public final class SettingsManager {
    private SettingsManager() {
    }

    // Starts the reader for the app; this stand-in reads no settings.
    public static void initialize(Context context) {
    }

    // Drops cached settings after a change; this stand-in caches none.
    public static void refresh() {
    }
}
