// Stands in for the analytics service's logger of one level: it hands messages to the log formatter.
package com.google.android.gms.measurement.internal;

final class cOm7 {
    private final MeasurementLogger log;
    private final int level;
    private final boolean skipLocal;
    private final boolean skipRemote;

    cOm7(MeasurementLogger log, int level, boolean skipLocal, boolean skipRemote) {
        this.log = log;
        this.level = level;
        this.skipLocal = skipLocal;
        this.skipRemote = skipRemote;
    }

    void catch__2(String message) {
        this.log.log(this.level, this.skipLocal, this.skipRemote, message, null, null, null);
    }
}
