// Stands in for Play services' settings reader; it keeps the context it is given and reads nothing.
package app.proto.util;

import android.content.Context;

public final class SettingsManager {
    private static Context context;

    private SettingsManager() {
    }

    public static synchronized void initialize(Context context) {
        if (SettingsManager.context == null) {
            SettingsManager.context = context.getApplicationContext();
        }
    }
}
