// Stands in for the analytics service's build and manifest switches: measurement is force-disabled here.
package com.google.android.gms.measurement.internal;

final class DefaultTagProvider extends ManagerWrapper {
    DefaultTagProvider(MeasurementManager manager) {
        super(manager);
    }

    static void prepare() {
    }

    long getVersion() {
        return 0L;
    }

    boolean isServiceProcess() {
        return false;
    }

    boolean isStartupCallbackEnabled(String packageName) {
        return false;
    }

    boolean isMeasurementForceDisabled() {
        return true;
    }

    boolean isStartupTrackingDeferred(String packageName) {
        return false;
    }

    boolean isEnabled(FeatureFlags.Flag flag) {
        return flag.getFlagValue();
    }

    Boolean getMeasurementEnabledFlag() {
        return null;
    }
}
