// Stands in for the analytics service's start parameters.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

final class InitParams {
    final long timestamp;
    final long duration;
    final boolean flag;
    final String label;
    final String origin;
    final String originName;
    final Bundle extras;

    InitParams(long timestamp, long duration, boolean flag, String label, String origin, String originName, Bundle extras) {
        this.timestamp = timestamp;
        this.duration = duration;
        this.flag = flag;
        this.label = label;
        this.origin = origin;
        this.originName = originName;
        this.extras = extras;
    }
}
