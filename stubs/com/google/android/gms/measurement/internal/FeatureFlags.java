// Stands in for the analytics service's feature flags; none is set, so each gives its default (off).
package com.google.android.gms.measurement.internal;

final class FeatureFlags {
    static final Flag enablementCheck = new Flag();
    static final Flag dataCollectionDefault = new Flag();
    private static AppSettings appSettings;

    private FeatureFlags() {
    }

    static void setAppSettings(AppSettings settings) {
        appSettings = settings;
    }

    static final class Flag {
        Boolean getFlagValue() {
            return Boolean.FALSE;
        }
    }
}
