// Stands in for Play services' argument and state checks (Preconditions), under the names its callers use.
package com.google.android.gms.common.internal;

public final class LPt5 {
    private LPt5() {
    }

    public static void byte__4(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T catch__3(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String byte__2(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("empty string");
        }
        return string;
    }

    public static void catch__9(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T catch__4(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
