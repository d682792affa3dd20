// Stands in for the analytics service's upload scheduler; it schedules nothing.
package com.google.android.gms.measurement.internal;

final class MeasurementScheduler extends ManagerWrapper {
    MeasurementScheduler(MeasurementManager manager) {
        super(manager);
    }
}
