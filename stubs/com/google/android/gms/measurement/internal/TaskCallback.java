// Stands in for the analytics service's startup callback: posts it at the given time; it sends nothing.
package com.google.android.gms.measurement.internal;

final class TaskCallback extends SubComponent {
    TaskCallback(MeasurementManager manager) {
        super(manager);
    }

    void scheduleAt(long time) {
        getScheduler().postTask(new StartupCallbackRunnable(this, time));
    }

    void runScheduled(long time) {
    }
}
