// Stands in for the analytics service's part that reports events, with the manager it works for.
package com.google.android.gms.measurement.internal;

final class Segment {
    final MeasurementManager host;

    Segment(MeasurementManager host) {
        this.host = host;
    }
}
