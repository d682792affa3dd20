// Stands in for the analytics service's start task: initializes the manager, then runs its startup checks.
package com.google.android.gms.measurement.internal;

final class InitTask implements Runnable {
    private final MeasurementManager manager;
    private final ManagerConfig config;

    InitTask(MeasurementManager manager, ManagerConfig config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void run() {
        this.manager.initialize(this.config);
        this.manager.runStartupChecks();
    }
}
