// Stands in for Play services' clock: wall time and time since boot.
package com.google.android.gms.common.util;

public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();
}
