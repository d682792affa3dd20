// Stands in for the ad SDK's logger: writes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ik {
    private ik() {
    }

    public static void package_(String message) {
        Log.e("Ads", message);
    }

    public static void package__2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void void__3(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
