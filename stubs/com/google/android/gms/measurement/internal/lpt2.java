// Stands in for the analytics service's task that sends a log record to the service; it sends nothing.
package com.google.android.gms.measurement.internal;

final class lpt2 implements Runnable {
    lpt2(MeasurementLogger log, int level, String message, Object value1, Object value2, Object value3) {
    }

    @Override
    public void run() {
    }
}
