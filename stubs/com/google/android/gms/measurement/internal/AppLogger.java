// Stands in for the analytics service's event logging API; it logs and sends nothing.
package com.google.android.gms.measurement.internal;

final class AppLogger extends ManagerWrapper {
    AppLogger(MeasurementManager manager) {
        super(manager);
    }
}
