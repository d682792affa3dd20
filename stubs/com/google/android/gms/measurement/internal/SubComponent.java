// Stands in for the analytics service's sub-component base: made with the manager, then set up.
package com.google.android.gms.measurement.internal;

abstract class SubComponent extends ManagerWrapper {
    private boolean ready;

    SubComponent(MeasurementManager manager) {
        super(manager);
    }

    final boolean isReady() {
        return this.ready;
    }

    final void setUp() {
        this.ready = true;
    }
}
