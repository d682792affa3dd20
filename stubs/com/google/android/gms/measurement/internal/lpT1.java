// Stands in for the analytics service's connection to its remote service.
package com.google.android.gms.measurement.internal;

class lpT1 {
    final lPt4 client;

    lpT1(lPt4 service) {
        this.client = service;
    }
}
