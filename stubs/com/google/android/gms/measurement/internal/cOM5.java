// Stands in for the analytics service's base of components registered with the app manager.
package com.google.android.gms.measurement.internal;

abstract class cOM5 {
    final lPt7 byte__2;

    cOM5(lPt7 manager) {
        this.byte__2 = manager;
    }
}
