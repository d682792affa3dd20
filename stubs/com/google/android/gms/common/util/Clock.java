// Stands in for Play services' clock: wall time and time since boot.
package com.google.android.gms.common.util;

public interface Clock {
    long catch__2();

    long byte__2();
}
