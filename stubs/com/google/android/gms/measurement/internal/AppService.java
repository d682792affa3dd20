// Stands in for the analytics service's connection to its remote service; it connects to nothing.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicReference;

final class AppService extends SubComponent {
    AppService(MeasurementManager manager) {
        super(manager);
    }

    void resetState() {
    }

    void clearData() {
    }

    void fetchValue(AtomicReference<String> value) {
    }
}
