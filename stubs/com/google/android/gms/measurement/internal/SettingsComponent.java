// Stands in for the analytics service's stored settings; nothing is stored.
package com.google.android.gms.measurement.internal;

final class SettingsComponent extends SubComponent {
    SettingsComponent(MeasurementManager manager) {
        super(manager);
    }

    void clearSettings() {
    }
}
