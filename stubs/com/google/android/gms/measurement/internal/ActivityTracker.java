// Stands in for the analytics service's activity tracker; it tracks and sends nothing.
package com.google.android.gms.measurement.internal;

final class ActivityTracker extends SubComponent {
    ActivityCallbacks lifecycleCallbacks;

    ActivityTracker(MeasurementManager manager) {
        super(manager);
    }

    void restoreCachedValue(String value) {
    }

    void startTracking() {
    }
}
