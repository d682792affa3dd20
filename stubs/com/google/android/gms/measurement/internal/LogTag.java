// Stands in for the analytics service's log tag.
package com.google.android.gms.measurement.internal;

final class LogTag {
    private LogTag() {
    }

    static String getDefault() {
        return "FA";
    }
}
