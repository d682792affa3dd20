// Stands in for the analytics service's component base: made with the manager, then initialized.
package com.google.android.gms.measurement.internal;

abstract class Component extends ManagerWrapper {
    private boolean initialized;

    Component(MeasurementManager manager) {
        super(manager);
    }

    final boolean isInitialized() {
        return this.initialized;
    }

    final void initialize() {
        this.initialized = true;
    }
}
