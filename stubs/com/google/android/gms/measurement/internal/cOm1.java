// Stands in for the analytics service's stored (name, time) pair; nothing is stored, so it answers the "none" value.
package com.google.android.gms.measurement.internal;

import android.util.Pair;

final class cOm1 {
    static final Pair<String, Long> if_ = new Pair<>("", 0L);

    Pair<String, Long> catch__2() {
        return if_;
    }
}
