// Stands in for the analytics service's connection to its remote service.
package com.google.android.gms.measurement.internal;

class lpT1 {
    final lPt4 void__2;

    lpT1(lPt4 service) {
        this.void__2 = service;
    }
}
