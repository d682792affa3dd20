// Stands in for the analytics service's worker that takes remote log records.
package com.google.android.gms.measurement.internal;

interface lpT7 {
    boolean for_();

    void catch__5(Runnable task);
}
