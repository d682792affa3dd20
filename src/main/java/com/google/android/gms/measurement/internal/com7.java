/*
 * Tracks a start time taken from the Clock's elapsedRealtime: byte__2() records it, catch__2()
 * resets it to 0, and catch__3 reports whether it is unset or at least an hour old.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

final class com7 {
    private final com.google.android.gms.common.util.Clock catch__2;
    private long byte__2;

    public com7(com.google.android.gms.common.util.Clock clock) {
        Preconditions.checkNotNull(clock);
        this.catch__2 = clock;
    }

    public final void byte__2() {
        this.byte__2 = this.catch__2.elapsedRealtime();
    }

    public final void catch__2() {
        this.byte__2 = 0;
    }

    // True when never started or when at least an hour has passed since the start.
    public final boolean catch__3(long timeoutMs) {
        if (this.byte__2 == 0) {
            return true;
        }
        long now = this.catch__2.elapsedRealtime();
        // Example: if the start was recorded at 1,000 ms, then at 3,601,000 ms the difference is
        // 3,600,000 and the result is true; at 3,600,999 ms it is false.
        return (now - this.byte__2) >= 3600000;
    }
}
