// Stands in for the analytics service's logger of one level: it hands messages to the log formatter.
package com.google.android.gms.measurement.internal;

final class LevelLogger {
    private final MeasurementLogger log;
    private final int level;
    private final boolean skipLocal;
    private final boolean skipRemote;

    LevelLogger(MeasurementLogger log, int level, boolean skipLocal, boolean skipRemote) {
        this.log = log;
        this.level = level;
        this.skipLocal = skipLocal;
        this.skipRemote = skipRemote;
    }

    void log(String message) {
        this.log.log(this.level, this.skipLocal, this.skipRemote, message, null, null, null);
    }
}
