// Stands in for the analytics service's base of components made with the manager.
package com.google.android.gms.measurement.internal;

abstract class COm6 {
    final lPt9 manager;

    COm6(lPt9 manager) {
        this.manager = manager;
    }

    protected abstract boolean char_();

    final lPt9 private_() {
        return this.manager;
    }
}
