/*
 * Wraps Android's Log, swapping a null tag for a fixed default and a null message for an empty
 * string.
 */
package app.logging;

import android.util.Log;

public class AppLog {
    private static final String logTag = "COn";

    public static void info(String tag, String message) {
        if (isLoggingEnabled())
            Log.i(tag == null ? logTag : tag, message == null ? "" : message);
    }

    public static void error(String tag, String message) {
        if (isLoggingEnabled())
            Log.e(tag == null ? logTag : tag, message == null ? "" : message);
    }

    public static boolean isLoggingEnabled() {
        // Fixed off, so info and error never print anything.
        return false;
    }


}
