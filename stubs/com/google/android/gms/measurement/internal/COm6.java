// Stands in for the analytics service's base of components made with the manager.
package com.google.android.gms.measurement.internal;

abstract class COm6 {
    final lPt9 catch__2;

    COm6(lPt9 manager) {
        this.catch__2 = manager;
    }

    protected abstract boolean char_();

    final lPt9 private_() {
        return this.catch__2;
    }
}
