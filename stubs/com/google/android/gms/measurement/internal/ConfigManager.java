// Stands in for the analytics service's app configuration: this app configures no analytics ids.
package com.google.android.gms.measurement.internal;

final class ConfigManager extends SubComponent {
    ConfigManager(MeasurementManager manager) {
        super(manager);
    }

    void load() {
    }

    String getAppPackageName() {
        return getContext().getPackageName();
    }

    String getConfiguredGmpAppId() {
        return null;
    }

    String getConfiguredAlternateAppId() {
        return null;
    }
}
